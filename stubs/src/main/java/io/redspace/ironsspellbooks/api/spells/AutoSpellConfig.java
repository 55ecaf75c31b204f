// Stand-in for Iron's Spellbooks (1.20.1): marks a spell whose config is generated.
package io.redspace.ironsspellbooks.api.spells;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoSpellConfig {}
