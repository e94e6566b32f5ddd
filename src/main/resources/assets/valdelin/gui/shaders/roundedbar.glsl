#version 120
// The teltevex bars: a box from left to right and top to bottom (window pixels, y up, so top is
// the lower value), corners rounded by curve pixels, edges faded over feather pixels.
uniform float left;
uniform float right;
uniform float top;
uniform float bottom;
uniform float curve;
uniform float feather;
uniform vec4 color;

void main() {
    vec2 lo = vec2(left, min(top, bottom));
    vec2 hi = vec2(right, max(top, bottom));
    vec2 halfSize = (hi - lo) * 0.5;
    float r = min(curve, min(halfSize.x, halfSize.y));
    vec2 q = abs(gl_FragCoord.xy - (lo + hi) * 0.5) - halfSize + r;
    float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
    gl_FragColor = vec4(color.rgb, color.a * (1.0 - smoothstep(-feather, 0.0, d)));
}
