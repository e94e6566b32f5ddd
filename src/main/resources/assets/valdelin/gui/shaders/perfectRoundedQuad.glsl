#version 120
// A box whose ends are fully round (corner radius = half its shorter side).
// area = (left, top, right, bottom) in window pixels, y up.
uniform vec4 area;
uniform vec4 color;
uniform float feather;

void main() {
    vec2 lo = vec2(area.x, min(area.y, area.w));
    vec2 hi = vec2(area.z, max(area.y, area.w));
    vec2 halfSize = (hi - lo) * 0.5;
    float r = min(halfSize.x, halfSize.y);
    vec2 q = abs(gl_FragCoord.xy - (lo + hi) * 0.5) - halfSize + r;
    float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
    gl_FragColor = vec4(color.rgb, color.a * (1.0 - smoothstep(-feather, 0.0, d)));
}
