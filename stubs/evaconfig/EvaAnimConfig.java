/* Stand-in for YYEVA's EvaAnimConfig (truncated package evaconfig, library not served): size and length of an effect video. */
package evaconfig;

public class EvaAnimConfig {
    public int width;
    public int height;
    public int totalFrames;
}
