precision mediump float;
uniform sampler2D u_texture;
varying float v_alpha;
void main() {
    gl_FragColor = texture2D(u_texture, gl_PointCoord) * v_alpha;
}
