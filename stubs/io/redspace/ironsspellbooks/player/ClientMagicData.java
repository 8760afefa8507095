// Stand-in for Iron's Spells' ClientMagicData: what the local player is casting.
package io.redspace.ironsspellbooks.player;

public class ClientMagicData {
    private static String castingSpellId;
    public static boolean isCasting() { return castingSpellId != null; }
    public static String getCastingSpellId() { return castingSpellId; }
    public static void setCasting(String spellId) { castingSpellId = spellId; }
}
