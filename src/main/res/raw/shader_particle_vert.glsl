attribute vec3 a_position;
attribute vec3 a_p1;
uniform mat4 mMVPMatrix;
varying float v_alpha;
void main() {
    gl_Position = mMVPMatrix * vec4(a_position, 1.0);
    gl_PointSize = a_p1.y;
    v_alpha = a_p1.x;
}
