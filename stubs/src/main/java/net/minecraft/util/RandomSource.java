// Plain stand-in for Minecraft.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextGaussian();

    /**
     * Only nextGaussian exists here, unlike Minecraft's RandomSource.
     */
    static RandomSource create() { return new Random()::nextGaussian; }
}
