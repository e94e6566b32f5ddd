#version 120
// Where the frame already drawn (tex) shows the given color, draws a rainbow moving with time
// instead; everything else is left as it is.
uniform vec2 iResolution;
uniform sampler2D tex;
uniform vec3 color;
uniform float iTime;

vec3 hue(float h) {
    return clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
}

void main() {
    vec2 uv = gl_FragCoord.xy / iResolution;
    vec4 drawn = texture2D(tex, uv);
    if (distance(drawn.rgb, color) > 0.05) {
        discard;
    }
    gl_FragColor = vec4(hue(fract(uv.x + uv.y - iTime * 0.5)), drawn.a);
}
