// Stand-in for Iron's Spells' AnimationHolder: a cast animation known by name.
package io.redspace.ironsspellbooks.api.util;

public record AnimationHolder(String name) {
}
