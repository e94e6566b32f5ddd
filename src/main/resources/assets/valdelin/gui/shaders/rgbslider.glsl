#version 120
// Vertical hue strip: hue 0 at the top, 1 at the bottom, full saturation and brightness.
uniform vec4 area;

vec3 hue(float h) {
    return clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
}

void main() {
    float top = max(area.y, area.w);
    float bottom = min(area.y, area.w);
    float h = (top - gl_FragCoord.y) / (top - bottom);
    gl_FragColor = vec4(hue(clamp(h, 0.0, 1.0)), 1.0);
}
