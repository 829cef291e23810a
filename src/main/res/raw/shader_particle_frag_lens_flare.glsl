precision mediump float;
uniform sampler2D u_texture;
varying float v_alpha;
varying float v_atlas;
void main() {
    float column = mod(floor(v_atlas), 4.0);
    vec2 cell = vec2((column + gl_PointCoord.x) * 0.25, gl_PointCoord.y);
    gl_FragColor = texture2D(u_texture, cell) * v_alpha;
}
