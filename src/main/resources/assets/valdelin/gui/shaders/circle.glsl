#version 120
// A filled circle with a thin rim, centered in the area (window pixels, y up).
// area = (left, top, right, bottom); radius and feather in pixels.
uniform vec4 area;
uniform float radius;
uniform float feather;
uniform vec4 color;      // rim
uniform vec4 innerColor; // fill

void main() {
    vec2 center = vec2(area.x + area.z, area.y + area.w) * 0.5;
    float d = length(gl_FragCoord.xy - center) - radius;
    vec4 col = mix(innerColor, color, smoothstep(-2.5, -1.5, d));
    col.a *= 1.0 - smoothstep(-feather, 0.0, d);
    gl_FragColor = col;
}
