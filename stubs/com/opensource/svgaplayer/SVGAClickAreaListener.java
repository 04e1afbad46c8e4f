// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAClickAreaListener): a tap on a clickable key of the animation.
package com.opensource.svgaplayer;

public interface SVGAClickAreaListener {
    void onClick(String clickKey);
}
