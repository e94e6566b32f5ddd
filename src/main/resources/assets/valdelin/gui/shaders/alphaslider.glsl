#version 120
// Vertical alpha strip: white over a checkerboard, opaque at the top, clear at the bottom.
uniform vec4 area;

void main() {
    float top = max(area.y, area.w);
    float bottom = min(area.y, area.w);
    float alpha = 1.0 - clamp((top - gl_FragCoord.y) / (top - bottom), 0.0, 1.0);
    float check = mod(floor(gl_FragCoord.x / 4.0) + floor(gl_FragCoord.y / 4.0), 2.0);
    vec3 back = vec3(mix(0.55, 0.8, check));
    gl_FragColor = vec4(mix(back, vec3(1.0), alpha), 1.0);
}
