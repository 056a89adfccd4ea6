// Plain stand-in for NeoForge.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /**
     * No defaults here, unlike NeoForge.
     */
    Dist[] value();

    String modid();

    Bus bus();

    enum Bus { GAME, MOD }
}
