#version 120
// Vertex stage of the 3D test shader: the fixed-function transform, passing the vertex color on.
void main() {
    gl_Position = ftransform();
    gl_FrontColor = gl_Color;
}
