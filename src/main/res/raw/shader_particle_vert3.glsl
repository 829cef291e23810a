attribute vec4 a_position;
attribute vec2 a_texCoord;
uniform mat4 mMVPMatrix;
varying vec2 v_texCoord;
void main() {
    gl_Position = mMVPMatrix * a_position;
    v_texCoord = a_texCoord;
}
