/*
 * Defines a fixed colour palette of Compose colours, packed into long values with one static field
 * per swatch. Each field is built once by ColorKt.Color while the class initialises and is only
 * read afterwards. The getters return their fields unchanged, so a getter call and a direct field
 * read give the same value. The JVM finishes class initialisation before any thread can read a
 * field, so every caller sees the whole palette. Several swatches repeat the same literal, so the
 * palette holds fewer distinct colours than fields.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The fields are static final but are set by a method call, not by a constant expression, so javac
 * does not copy their values into calling classes. Callers read them at run time, and a literal
 * edited here takes effect once this class alone is rebuilt.
 */
public final class AppColors {

    /**
     * ColorKt.Color reads the low 32 bits of its argument as alpha, red, green and blue, one byte
     * each in that order, and returns Compose's packed Color, which Java sees as a long. That long
     * does not equal the literal, so pass these values only where a Compose Color is expected,
     * never where an int colour is.
     */
    public static final long Swatch1 = ColorKt.Color(4293783021L);

    public static final long Swatch2 = ColorKt.Color(4279308561L);

    /**
     * Same literal as Swatch3, Swatch51, Swatch55, Swatch59, Swatch63, Swatch68, Swatch80,
     * Swatch86, Swatch102 and Swatch104. The eleven fields compare equal but are separate, so
     * editing one literal leaves the others as they were, and code that tests a colour with ==
     * cannot tell which of them supplied it.
     */
    public static final long Swatch3 = ColorKt.Color(4294967295L);

    public static final long Swatch4 = ColorKt.Color(4279834905L);

    public static final long Swatch5 = ColorKt.Color(4289898744L);

    public static final long Swatch6 = ColorKt.Color(4281545523L);

    public static final long Swatch7 = ColorKt.Color(4284900966L);

    public static final long Swatch8 = ColorKt.Color(4288256409L);

    public static final long Swatch9 = ColorKt.Color(4289374890L);

    public static final long Swatch10 = ColorKt.Color(4292730333L);

    /**
     * Swatch67, Swatch69, Swatch74, Swatch101 and Swatch109 use this same literal, so a change
     * meant for all six must be made in each.
     */
    public static final long Swatch11 = ColorKt.Color(4278190080L);

    public static final long Swatch12 = ColorKt.Color(4294967295L);

    /**
     * This literal fits in an int, so Java picks the int overload of Color here and for Swatch14
     * to Swatch17. Both overloads read the same 32 bits the same way, so the result matches what
     * the long form with an L suffix would give.
     */
    public static final long Swatch13 = ColorKt.Color(218103808);

    public static final long Swatch14 = ColorKt.Color(436207616);

    public static final long Swatch15 = ColorKt.Color(637534208);

    public static final long Swatch16 = ColorKt.Color(1073741824);

    public static final long Swatch17 = ColorKt.Color(1711276032);

    /**
     * 2566914048 is above Integer.MAX_VALUE (2147483647), so this literal needs the L suffix and
     * goes to the long overload; without the suffix it would not compile.
     */
    public static final long Swatch18 = ColorKt.Color(2566914048L);

    public static final long Swatch19 = ColorKt.Color(4294047743L);

    public static final long Swatch20 = ColorKt.Color(4291611852L);

    public static final long Swatch21 = ColorKt.Color(4293848814L);

    /**
     * 2147483648 is exactly one past Integer.MAX_VALUE, the smallest value that forces the long
     * overload.
     */
    public static final long Swatch22 = ColorKt.Color(2147483648L);

    /**
     * Not equal to Swatch4: the literals differ by 2 (4279834907 versus 4279834905), so merging
     * the two fields would change one colour.
     */
    public static final long Swatch23 = ColorKt.Color(4279834907L);

    public static final long Swatch24 = ColorKt.Color(4280492838L);

    public static final long Swatch25 = ColorKt.Color(4278777854L);

    public static final long Swatch26 = ColorKt.Color(4280953389L);

    public static final long Swatch27 = ColorKt.Color(4282532421L);

    public static final long Swatch28 = ColorKt.Color(4294919482L);

    /**
     * An int literal, like Swatch13 to Swatch17 and Swatch36, so it is handled by the int
     * overload.
     */
    public static final long Swatch29 = ColorKt.Color(856225790);

    /**
     * AppTypography passes this literal, 4280098077, straight to ColorKt.Color three times instead
     * of reading Swatch30, so editing either place leaves the other unchanged.
     */
    public static final long Swatch30 = ColorKt.Color(4280098077L);

    public static final long Swatch31 = ColorKt.Color(4282203453L);

    public static final long Swatch32 = ColorKt.Color(4287532691L);

    public static final long Swatch33 = ColorKt.Color(4292469247L);

    public static final long Swatch34 = ColorKt.Color(3439329279L);

    public static final long Swatch35 = ColorKt.Color(4278648819L);

    public static final long Swatch36 = ColorKt.Color(856096755);

    public static final long Swatch37 = ColorKt.Color(4291940822L);

    public static final long Swatch38 = ColorKt.Color(4294857659L);

    /**
     * Differs from Swatch26 by one (4280953390 versus 4280953389), so the two fields never compare
     * equal.
     */
    public static final long Swatch39 = ColorKt.Color(4280953390L);

    public static final long Swatch40 = ColorKt.Color(4282006076L);

    public static final long Swatch41 = ColorKt.Color(4294935337L);

    public static final long Swatch42 = ColorKt.Color(4294921519L);

    public static final long Swatch43 = ColorKt.Color(4294961979L);

    public static final long Swatch44 = ColorKt.Color(4294925132L);

    public static final long Swatch45 = ColorKt.Color(4279901210L);

    public static final long Swatch46 = ColorKt.Color(4281282862L);

    public static final long Swatch47 = ColorKt.Color(4293059550L);

    public static final long Swatch48 = ColorKt.Color(4293980652L);

    public static final long Swatch49 = ColorKt.Color(4294704631L);

    /**
     * Swatch85 is built from the same literal, so the two compare equal yet must be edited
     * separately.
     */
    public static final long Swatch50 = ColorKt.Color(4287662334L);

    public static final long Swatch51 = ColorKt.Color(4294967295L);

    /**
     * Swatch88 shares this literal. The same pairing holds for Swatch56 with Swatch92, Swatch60
     * with Swatch96 and Swatch64 with Swatch100.
     */
    public static final long Swatch52 = ColorKt.Color(4293058559L);

    public static final long Swatch53 = ColorKt.Color(4279505738L);

    public static final long Swatch54 = ColorKt.Color(4284308593L);

    public static final long Swatch55 = ColorKt.Color(4294967295L);

    public static final long Swatch56 = ColorKt.Color(4293058809L);

    public static final long Swatch57 = ColorKt.Color(4279900716L);

    public static final long Swatch58 = ColorKt.Color(4286141289L);

    public static final long Swatch59 = ColorKt.Color(4294967295L);

    public static final long Swatch60 = ColorKt.Color(4294957291L);

    public static final long Swatch61 = ColorKt.Color(4281274660L);

    public static final long Swatch62 = ColorKt.Color(4290386458L);

    public static final long Swatch63 = ColorKt.Color(4294967295L);

    public static final long Swatch64 = ColorKt.Color(4294957782L);

    public static final long Swatch65 = ColorKt.Color(4282449922L);

    public static final long Swatch66 = ColorKt.Color(4294440951L);

    /**
     * Tests such as Swatch67 == Swatch11 are true because long values compare by value, so code
     * that receives one of these six colours cannot tell which field it came from.
     */
    public static final long Swatch67 = ColorKt.Color(4278190080L);

    public static final long Swatch68 = ColorKt.Color(4294967295L);

    public static final long Swatch69 = ColorKt.Color(4278190080L);

    /**
     * Not equal to Swatch84 or Swatch110: this literal ends in 124, theirs in 121.
     */
    public static final long Swatch70 = ColorKt.Color(4293190124L);

    /**
     * Swatch105 and Swatch108 repeat this literal. Likewise Swatch73 pairs with Swatch106,
     * Swatch75 with Swatch111 and Swatch84 with Swatch110.
     */
    public static final long Swatch71 = ColorKt.Color(4282861135L);

    public static final long Swatch72 = ColorKt.Color(4286019200L);

    public static final long Swatch73 = ColorKt.Color(4291347920L);

    public static final long Swatch74 = ColorKt.Color(4278190080L);

    public static final long Swatch75 = ColorKt.Color(4281348150L);

    public static final long Swatch76 = ColorKt.Color(4294176759L);

    public static final long Swatch77 = ColorKt.Color(4290953727L);

    public static final long Swatch78 = ColorKt.Color(4292663776L);

    public static final long Swatch79 = ColorKt.Color(4294768895L);

    /**
     * Same literal as Swatch3, so choosing among the eleven equal fields changes nothing in the
     * colour produced.
     */
    public static final long Swatch80 = ColorKt.Color(4294967295L);

    public static final long Swatch81 = ColorKt.Color(4294374138L);

    public static final long Swatch82 = ColorKt.Color(4293979380L);

    public static final long Swatch83 = ColorKt.Color(4293584879L);

    public static final long Swatch84 = ColorKt.Color(4293190121L);

    public static final long Swatch85 = ColorKt.Color(4287662334L);

    public static final long Swatch86 = ColorKt.Color(4294967295L);

    public static final long Swatch87 = ColorKt.Color(4282466680L);

    public static final long Swatch88 = ColorKt.Color(4293058559L);

    public static final long Swatch89 = ColorKt.Color(4291216605L);

    public static final long Swatch90 = ColorKt.Color(4281282370L);

    public static final long Swatch91 = ColorKt.Color(4282729817L);

    public static final long Swatch92 = ColorKt.Color(4293058809L);

    public static final long Swatch93 = ColorKt.Color(4293507538L);

    public static final long Swatch94 = ColorKt.Color(4282852922L);

    public static final long Swatch95 = ColorKt.Color(4284431441L);

    public static final long Swatch96 = ColorKt.Color(4294957291L);

    public static final long Swatch97 = ColorKt.Color(4294948011L);

    public static final long Swatch98 = ColorKt.Color(4285071365L);

    public static final long Swatch99 = ColorKt.Color(4287823882L);

    public static final long Swatch100 = ColorKt.Color(4294957782L);

    public static final long Swatch101 = ColorKt.Color(4278190080L);

    public static final long Swatch102 = ColorKt.Color(4294967295L);

    public static final long Swatch103 = ColorKt.Color(4280163870L);

    public static final long Swatch104 = ColorKt.Color(4294967295L);

    public static final long Swatch105 = ColorKt.Color(4282861135L);

    public static final long Swatch106 = ColorKt.Color(4291347920L);

    public static final long Swatch107 = ColorKt.Color(4287729562L);

    public static final long Swatch108 = ColorKt.Color(4282861135L);

    public static final long Swatch109 = ColorKt.Color(4278190080L);

    public static final long Swatch110 = ColorKt.Color(4293190121L);

    /**
     * Equal to Swatch75, since both use 4281348150; searching for the number finds every field in
     * this class with this colour.
     */
    public static final long Swatch111 = ColorKt.Color(4281348150L);

    public static final long Swatch112 = ColorKt.Color(4284045714L);

    public static final long Swatch113 = ColorKt.Color(4279440152L);

    public static final long Swatch114 = ColorKt.Color(4281940031L);

    public static final long Swatch115 = ColorKt.Color(4279111187L);

    public static final long Swatch116 = ColorKt.Color(4279966497L);

    public static final long Swatch117 = ColorKt.Color(4280229669L);

    public static final long Swatch118 = ColorKt.Color(4280953135L);

    /**
     * Fields are set in the order written, but no initialiser reads another field, so reordering
     * or inserting swatches cannot leave one reading an unset zero.
     */
    public static final long Swatch119 = ColorKt.Color(4281676858L);

    /**
     * Returns the stored long with no allocation or recomputation, so repeated calls are cheap and
     * always give equal results.
     */
    public static final long getSwatch8() {
        return Swatch8;
    }

    public static final long getSwatch94() {
        return Swatch94;
    }

    public static final long getSwatch9() {
        return Swatch9;
    }

    public static final long getSwatch59() {
        return Swatch59;
    }

    public static final long getSwatch20() {
        return Swatch20;
    }

    public static final long getSwatch107() {
        return Swatch107;
    }

    public static final long getSwatch37() {
        return Swatch37;
    }

    public static final long getSwatch72() {
        return Swatch72;
    }

    public static final long getSwatch33() {
        return Swatch33;
    }

    public static final long getSwatch108() {
        return Swatch108;
    }

    public static final long getSwatch10() {
        return Swatch10;
    }

    public static final long getSwatch73() {
        return Swatch73;
    }

    public static final long getSwatch21() {
        return Swatch21;
    }

    public static final long getSwatch5() {
        return Swatch5;
    }

    public static final long getSwatch19() {
        return Swatch19;
    }

    public static final long getSwatch87() {
        return Swatch87;
    }

    public static final long getSwatch38() {
        return Swatch38;
    }

    public static final long getSwatch52() {
        return Swatch52;
    }

    public static final long getSwatch28() {
        return Swatch28;
    }

    public static final long getSwatch85() {
        return Swatch85;
    }

    public static final long getSwatch42() {
        return Swatch42;
    }

    public static final long getSwatch50() {
        return Swatch50;
    }

    public static final long getSwatch44() {
        return Swatch44;
    }

    public static final long getSwatch109() {
        return Swatch109;
    }

    public static final long getSwatch41() {
        return Swatch41;
    }

    public static final long getSwatch74() {
        return Swatch74;
    }

    public static final long getSwatch43() {
        return Swatch43;
    }

    public static final long getSwatch91() {
        return Swatch91;
    }

    public static final long getSwatch12() {
        return Swatch12;
    }

    public static final long getSwatch56() {
        return Swatch56;
    }

    public static final long getSwatch45() {
        return Swatch45;
    }

    public static final long getSwatch89() {
        return Swatch89;
    }

    public static final long getSwatch46() {
        return Swatch46;
    }

    public static final long getSwatch54() {
        return Swatch54;
    }

    public static final long getSwatch47() {
        return Swatch47;
    }

    public static final long getSwatch114() {
        return Swatch114;
    }

    public static final long getSwatch48() {
        return Swatch48;
    }

    public static final long getSwatch79() {
        return Swatch79;
    }

    public static final long getSwatch49() {
        return Swatch49;
    }

    public static final long getSwatch117() {
        return Swatch117;
    }

    public static final long getSwatch99() {
        return Swatch99;
    }

    public static final long getSwatch118() {
        return Swatch118;
    }

    public static final long getSwatch64() {
        return Swatch64;
    }

    public static final long getSwatch83() {
        return Swatch83;
    }

    public static final long getSwatch97() {
        return Swatch97;
    }

    public static final long getSwatch119() {
        return Swatch119;
    }

    public static final long getSwatch62() {
        return Swatch62;
    }

    public static final long getSwatch84() {
        return Swatch84;
    }

    public static final long getSwatch111() {
        return Swatch111;
    }

    public static final long getSwatch82() {
        return Swatch82;
    }

    public static final long getSwatch76() {
        return Swatch76;
    }

    public static final long getSwatch116() {
        return Swatch116;
    }

    public static final long getSwatch101() {
        return Swatch101;
    }

    public static final long getSwatch112() {
        return Swatch112;
    }

    public static final long getSwatch81() {
        return Swatch81;
    }

    public static final long getSwatch66() {
        return Swatch66;
    }

    public static final long getSwatch77() {
        return Swatch77;
    }

    public static final long getSwatch115() {
        return Swatch115;
    }

    /**
     * Returns the result of the int overload; for the same 32 bits it equals what Color with a
     * long would give, so callers need not know which overload built it.
     */
    public static final long getSwatch13() {
        return Swatch13;
    }

    public static final long getSwatch110() {
        return Swatch110;
    }

    public static final long getSwatch80() {
        return Swatch80;
    }

    public static final long getSwatch14() {
        return Swatch14;
    }

    public static final long getSwatch75() {
        return Swatch75;
    }

    public static final long getSwatch103() {
        return Swatch103;
    }

    public static final long getSwatch15() {
        return Swatch15;
    }

    public static final long getSwatch2() {
        return Swatch2;
    }

    public static final long getSwatch113() {
        return Swatch113;
    }

    public static final long getSwatch36() {
        return Swatch36;
    }

    public static final long getSwatch1() {
        return Swatch1;
    }

    public static final long getSwatch78() {
        return Swatch78;
    }

    public static final long getSwatch29() {
        return Swatch29;
    }

    public static final long getSwatch102() {
        return Swatch102;
    }

    public static final long getSwatch68() {
        return Swatch68;
    }

    public static final long getSwatch16() {
        return Swatch16;
    }

    public static final long getSwatch67() {
        return Swatch67;
    }

    public static final long getSwatch105() {
        return Swatch105;
    }

    public static final long getSwatch17() {
        return Swatch17;
    }

    public static final long getSwatch100() {
        return Swatch100;
    }

    public static final long getSwatch70() {
        return Swatch70;
    }

    /**
     * Returns the value built by the long overload; like the other getters here, it performs no
     * check and cannot fail.
     */
    public static final long getSwatch22() {
        return Swatch22;
    }

    public static final long getSwatch65() {
        return Swatch65;
    }

    public static final long getSwatch4() {
        return Swatch4;
    }

    public static final long getSwatch18() {
        return Swatch18;
    }

    public static final long getSwatch98() {
        return Swatch98;
    }

    /**
     * Returns a value equal to getSwatch12, getSwatch51, getSwatch55, getSwatch59, getSwatch63,
     * getSwatch68, getSwatch80, getSwatch86, getSwatch102 and getSwatch104.
     */
    public static final long getSwatch3() {
        return Swatch3;
    }

    public static final long getSwatch34() {
        return Swatch34;
    }

    public static final long getSwatch63() {
        return Swatch63;
    }

    public static final long getSwatch95() {
        return Swatch95;
    }

    /**
     * Equal to getSwatch67, getSwatch69, getSwatch74, getSwatch101 and getSwatch109, whose fields
     * are built from the same literal.
     */
    public static final long getSwatch11() {
        return Swatch11;
    }

    public static final long getSwatch88() {
        return Swatch88;
    }

    public static final long getSwatch60() {
        return Swatch60;
    }

    public static final long getSwatch35() {
        return Swatch35;
    }

    public static final long getSwatch53() {
        return Swatch53;
    }

    public static final long getSwatch93() {
        return Swatch93;
    }

    public static final long getSwatch25() {
        return Swatch25;
    }

    public static final long getSwatch86() {
        return Swatch86;
    }

    public static final long getSwatch58() {
        return Swatch58;
    }

    /**
     * Not interchangeable with getSwatch4, whose field's literal is 2 lower.
     */
    public static final long getSwatch23() {
        return Swatch23;
    }

    public static final long getSwatch51() {
        return Swatch51;
    }

    public static final long getSwatch30() {
        return Swatch30;
    }

    public static final long getSwatch92() {
        return Swatch92;
    }

    public static final long getSwatch24() {
        return Swatch24;
    }

    public static final long getSwatch57() {
        return Swatch57;
    }

    public static final long getSwatch26() {
        return Swatch26;
    }

    public static final long getSwatch90() {
        return Swatch90;
    }

    public static final long getSwatch39() {
        return Swatch39;
    }

    public static final long getSwatch55() {
        return Swatch55;
    }

    public static final long getSwatch6() {
        return Swatch6;
    }

    public static final long getSwatch104() {
        return Swatch104;
    }

    public static final long getSwatch40() {
        return Swatch40;
    }

    public static final long getSwatch69() {
        return Swatch69;
    }

    public static final long getSwatch31() {
        return Swatch31;
    }

    public static final long getSwatch106() {
        return Swatch106;
    }

    public static final long getSwatch27() {
        return Swatch27;
    }

    public static final long getSwatch71() {
        return Swatch71;
    }

    public static final long getSwatch7() {
        return Swatch7;
    }

    public static final long getSwatch96() {
        return Swatch96;
    }

    public static final long getSwatch32() {
        return Swatch32;
    }

    /**
     * Getters are not in swatch-number order, so find one by its name rather than by its position
     * among its neighbours.
     */
    public static final long getSwatch61() {
        return Swatch61;
    }
}
