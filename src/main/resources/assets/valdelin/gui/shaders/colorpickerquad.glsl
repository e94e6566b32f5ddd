#version 120
// Saturation/brightness square for one hue: the hue at the left, white at the right, darkening to
// black at the bottom; corners rounded by curve pixels.
uniform vec4 area;
uniform vec3 color;
uniform float feather;
uniform float curve;

void main() {
    vec2 lo = vec2(area.x, min(area.y, area.w));
    vec2 hi = vec2(area.z, max(area.y, area.w));
    vec2 halfSize = (hi - lo) * 0.5;
    float u = (gl_FragCoord.x - lo.x) / (hi.x - lo.x);
    float down = (hi.y - gl_FragCoord.y) / (hi.y - lo.y);
    vec3 col = mix(color, vec3(1.0), clamp(u, 0.0, 1.0)) * (1.0 - clamp(down, 0.0, 1.0));
    float r = min(curve, min(halfSize.x, halfSize.y));
    vec2 q = abs(gl_FragCoord.xy - (lo + hi) * 0.5) - halfSize + r;
    float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
    gl_FragColor = vec4(col, 1.0 - smoothstep(-feather, 0.0, d));
}
