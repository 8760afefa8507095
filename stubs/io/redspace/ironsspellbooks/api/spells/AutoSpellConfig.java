// Stand-in for Iron's Spells' AutoSpellConfig: marks a spell whose config is made from its defaults.
package io.redspace.ironsspellbooks.api.spells;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoSpellConfig {
}
