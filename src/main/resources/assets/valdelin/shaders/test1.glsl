#version 120
// Fragment stage of the 3D test shader: the interpolated vertex color.
void main() {
    gl_FragColor = gl_Color;
}
