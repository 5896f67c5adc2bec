package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.SheetContainer;

/**
 * Hosts the character sheet. The static fields hold the loaded character and the display flags
 * that buildStatsView reads while laying out every section.
 */
public class MainActivity extends Activity implements IndexCallback {

    /**
     * Set by buildStatsView to tempDexterityAdj when cmbUseDex is true, otherwise to
     * tempStrengthAdj. Every CMB value on the sheet adds it.
     */
    static int cmbStatBonus;
    /**
     * When true, money is shown as separate coins and the weapon proficiencies section is left
     * out.
     */
    public static boolean coinageMode = false;
    public static boolean stillTesting = false;
    public static int selectedIndex = 0;
    /**
     * buildStatsView reads this character and also writes derived fields into it: maxHealthAdj,
     * the split attack arrays and the rebuilt attack strings.
     */
    public static CharacterStats characterStats = new CharacterStats();
    /**
     * Read together with wideScreen. Maneuver headers shrink only when this is true and wideScreen
     * is false.
     */
    public static boolean narrowScreen = false;
    public static boolean wideScreen = false;
    /**
     * Drops most breakdown columns, switches separators to ":", and moves initiative onto its own
     * row.
     */
    public static boolean compactMode = false;
    private LinearLayout rootLayout;
    private LinearLayout sheetLayout;
    private SheetContainer sheetContainer;
    ScrollView scrollView;

    /**
     * Builds the main stats sheet: hit points, armour class, initiative, abilities,
     * character details, saving throws, attacks, combat maneuvers, languages and
     * weapon proficiencies. In compact mode most breakdown columns are left out.
     */
    final View buildStatsView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The returned view comes from createBaseView. The sheet itself is built into the
        // sheetLayout, sheetContainer, scrollView and rootLayout fields.
        View view = createBaseView(inflater, group, bundle);

        // Hit points
        LinearLayout hpSection = createLinearLayout(0, 0, 1, 0, 0, false);
        hpSection.setPadding(5, 0, 0, 0);
        LinearLayout hpHeaderRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        // Widths are fractions of getScreenSize(), truncated by the int cast. With 800 this gap is
        // 2, and below 400 it becomes 0.
        TextView hpHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderBadgeSpacer = createTextView(null, (int) (getScreenSize() * 0.075), -1, 0, 0, 0, false);
        TextView hpHeaderMaxSpacer = createTextView(null, (int) (getScreenSize() * 0.04), -1, 0, 0, 0, false);
        TextView woundsHeader = createTextView("Wounds/\r\nCurrent HP", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView subdualHeader = createTextView("Subdual Damage", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView damageReductionHeader = createTextView("Damage Reduction", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView speedHeader = createTextView("Speed", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView extraDiceLink = createTextView("Need extra dice?  Touch here...", -1, -1, 21, getAccentColor(), 12, false);
        // Each block of addView calls sits in its own try, so a throw only drops the rest of that
        // block. For example, adding a view that already has a parent throws. The sections that
        // follow are still built.
        try {
            if (compactMode) {
                // The link may have only one parent. In compact mode it goes at the top of the
                // sheet here, otherwise at the end of the HP header row below. Adding it in both
                // places would make the second addView throw.
                sheetLayout.addView(extraDiceLink);
            }
            hpHeaderRow.addView(hpHeaderBadgeSpacer);
            hpHeaderRow.addView(hpHeaderGap1);
            hpHeaderRow.addView(hpHeaderMaxSpacer);
            hpHeaderRow.addView(hpHeaderGap2);
            hpHeaderRow.addView(woundsHeader);
            hpHeaderRow.addView(hpHeaderGap3);
            hpHeaderRow.addView(subdualHeader);
            if (!compactMode) {
                hpHeaderRow.addView(hpHeaderGap4);
                hpHeaderRow.addView(damageReductionHeader);
                hpHeaderRow.addView(hpHeaderGap5);
                hpHeaderRow.addView(speedHeader);
            }
        } catch (Exception e) {}
        extraDiceLink.setPadding(0, 0, 10, 0);
        extraDiceLink.setOnClickListener(new ExtraDiceClickListener(this));
        try {
            if (!compactMode) {
                // This is the non-compact counterpart of the compact-mode placement above. Exactly
                // one of the two branches runs.
                hpHeaderRow.addView(extraDiceLink);
            }
            hpSection.addView(hpHeaderRow);
        } catch (Exception e) {}
        TextView hpHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.0025), 0, 0, 0, false);
        try {
            hpSection.addView(hpHeaderSpacer);
        } catch (Exception e) {}
        LinearLayout hpRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        TextView hpRowGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        // The field is overwritten on every build, so the bonus never accumulates across rebuilds.
        // Example: tempConstitutionAdj 2 at level 5 adds 10 hit points.
        characterStats.maxHealthAdj = characterStats.tempConstitutionAdj * characterStats.level;
        // Maximum HP is currentHitPoints plus maxHealthAdj. The current-HP cell below adds
        // currentHpAdj on top. Example: 40 base, +10 from Constitution and -12 current adjustment
        // show 50 and 38.
        TextView maxHpView = createTextView(String.valueOf(characterStats.currentHitPoints + characterStats.maxHealthAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.tempConstitutionAdj != 0) {
            // The grey background marks a value shifted by a temporary adjustment. It is applied
            // only when the adjustment is non-zero.
            maxHpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView hpRowGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView currentHpView = createTextView(String.valueOf(characterStats.currentHitPoints + characterStats.maxHealthAdj
                + characterStats.currentHpAdj), (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, false);
        // The blue border marks cells the user can tap to edit. Every blue-bordered view gets a
        // click listener.
        currentHpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        currentHpView.setOnClickListener(new CurrentHpClickListener(this, currentHpView));
        TextView hpRowGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView subdualView = createTextView(String.valueOf(characterStats.subdualDamage + characterStats.subdualAdj),
                (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, false);
        subdualView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        subdualView.setOnClickListener(new SubdualDamageClickListener(this, subdualView));
        TextView hpRowGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView damageReductionView = createTextView(String.valueOf(characterStats.damageReduction),
                (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, true);
        TextView hpRowGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView speedView = createTextView(characterStats.speed, (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, true);
        LinearLayout hpBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView hpBadgeTitle = createTextView("HP", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17, -1,
                20, false);
        TextView hpBadgeSubtitle = createTextView("Hit Points", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            hpBadge.addView(hpBadgeTitle);
            hpBadge.addView(hpBadgeSubtitle);
            hpRow.addView(hpBadge);
            hpRow.addView(hpRowGap1);
            hpRow.addView(maxHpView);
            hpRow.addView(hpRowGap2);
            hpRow.addView(currentHpView);
            hpRow.addView(hpRowGap3);
            hpRow.addView(subdualView);
            if (!compactMode) {
                hpRow.addView(hpRowGap4);
                hpRow.addView(damageReductionView);
                hpRow.addView(hpRowGap5);
                hpRow.addView(speedView);
            }
            hpSection.addView(hpRow);
            sheetLayout.addView(hpSection);
        } catch (Exception e) {}
        TextView hpSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            sheetLayout.addView(hpSectionSpacer);
        } catch (Exception e) {}

        // Armour class
        LinearLayout acSection = createLinearLayout(-2, -2, 1, 0, 0, false);
        acSection.setPadding(5, 0, 0, 0);
        LinearLayout acRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        TextView acRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView acColon1 = createTextView(":", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acColon2 = createTextView(":", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acEquals = createTextView("=", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus1 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus2 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus3 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus4 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus5 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus6 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus7 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus8 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acGap1 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap2 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap3 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap4 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap5 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap6 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        LinearLayout acBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView acBadgeTitle = createTextView("AC", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17, -1,
                20, false);
        TextView acBadgeSubtitle = createTextView("Armour Class", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            acBadge.addView(acBadgeTitle);
            acBadge.addView(acBadgeSubtitle);
            acRow.addView(acBadge);
        } catch (Exception e) {}
        TextView acTotalView = createTextView(String.valueOf(characterStats.acTotal + characterStats.acAdj
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.acAdj != 0 || characterStats.tempDexterityAdj != 0) {
            acTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView acTouchView = createTextView(String.valueOf(characterStats.acTouch), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acFlatView = createTextView(String.valueOf(characterStats.acFlat), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acBaseView = createTextView(String.valueOf(characterStats.acBase), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acArmorView = createTextView(String.valueOf(characterStats.acArmorBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acShieldView = createTextView(String.valueOf(characterStats.acShieldBonus), (int) (getScreenSize() * 0.035),
                -1, 17, -16777216, 0, true);
        TextView acStatView = createTextView(String.valueOf(characterStats.acStatBonus + characterStats.tempDexterityAdj),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.tempDexterityAdj != 0) {
            acStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView acSizeView = createTextView(String.valueOf(characterStats.acSizeBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acNaturalView = createTextView(String.valueOf(characterStats.acNaturalArmor),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acDodgeView = createTextView(String.valueOf(characterStats.acDodgeBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acDeflectionView = createTextView(String.valueOf(characterStats.acDeflectionBonus),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView acMiscView = createTextView(String.valueOf(characterStats.acMiscBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acMissChanceView = createTextView(characterStats.acMissChance, (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acArcaneFailureView = createTextView(String.valueOf(characterStats.acArcaneFailure),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acArmorCheckView = createTextView(characterStats.acArmorCheck, (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acMaxDexView = createTextView(characterStats.acMaxDex, (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0,
                true);
        TextView acSpellResistView = createTextView(String.valueOf(characterStats.acSpellResist),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acTempView = createTextView(String.valueOf(characterStats.acTemp + characterStats.acAdj),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, false);
        if (characterStats.acTemp + characterStats.acAdj > -1) {
            acTempView.setText(String.format("+%d", characterStats.acTemp + characterStats.acAdj));
        }
        acTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        acTempView.setOnClickListener(new AcTempClickListener(this, acTotalView, acTempView));
        try {
            acRow.addView(acRowSpacer);
            acRow.addView(acTotalView);
            acRow.addView(acColon1);
            acRow.addView(acTouchView);
            acRow.addView(acColon2);
            acRow.addView(acFlatView);
            if (compactMode) {
                // In compact mode the columns between the visible values are dropped, so the
                // separators become ":" because the values shown no longer sum to the total.
                acEquals.setText(":");
            }
            acRow.addView(acEquals);
            if (!compactMode) {
                acRow.addView(acBaseView);
                acRow.addView(acPlus1);
                acRow.addView(acArmorView);
                acRow.addView(acPlus2);
            }
            acRow.addView(acShieldView);
            if (compactMode) {
                acPlus3.setText(":");
            }
            acRow.addView(acPlus3);
            if (!compactMode) {
                acRow.addView(acStatView);
                acRow.addView(acPlus4);
                acRow.addView(acSizeView);
                acRow.addView(acPlus5);
                acRow.addView(acNaturalView);
                acRow.addView(acPlus6);
            }
            acRow.addView(acDodgeView);
            if (compactMode) {
                acPlus7.setText(":");
            }
            acRow.addView(acPlus7);
            acRow.addView(acDeflectionView);
            acRow.addView(acPlus8);
            if (!compactMode) {
                acRow.addView(acMiscView);
                acRow.addView(acGap1);
                acRow.addView(acMissChanceView);
                acRow.addView(acGap2);
                acRow.addView(acArcaneFailureView);
                acRow.addView(acGap3);
                acRow.addView(acArmorCheckView);
                acRow.addView(acGap4);
                acRow.addView(acMaxDexView);
                acRow.addView(acGap5);
                acRow.addView(acSpellResistView);
                acRow.addView(acGap6);
            }
            acRow.addView(acTempView);
            acSection.addView(acRow);
        } catch (Exception e) {}
        // This header row is added to acSection after the value row, so the labels sit under the
        // numbers. The same happens for initiative.
        LinearLayout acHeaderRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        TextView acHeaderSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView acHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap7 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap8 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap9 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap10 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap11 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap1 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap2 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap3 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap4 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap5 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap6 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderBadgeSpacer = createTextView(null, (int) (getScreenSize() * 0.075), -1, 0, 0, 0, false);
        TextView acTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acTouchHeader = createTextView("Touch", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acFlatHeader = createTextView("Flat", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acBaseHeader = createTextView("Base", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acArmorHeader = createTextView("Armor Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acShieldHeader = createTextView("Shield Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acStatHeader = createTextView("Stat Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acSizeHeader = createTextView("Size Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acNaturalHeader = createTextView("Natural Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acDodgeHeader = createTextView("Dodge Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acDeflectionHeader = createTextView("Deflection Bonus", (int) (getScreenSize() * 0.05), -1, 49, -16777216, 9,
                false);
        TextView acMiscHeader = createTextView("Misc Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acMissChanceHeader = createTextView("Miss Chance", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acArcaneFailureHeader = createTextView("Arcane Failure", (int) (getScreenSize() * 0.035), -1, 49, -16777216,
                9, false);
        TextView acArmorCheckHeader = createTextView("Armor Check", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acMaxDexHeader = createTextView("Max Dex", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acSpellResistHeader = createTextView("Spell Resist", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        try {
            acHeaderRow.addView(acHeaderBadgeSpacer);
            acHeaderRow.addView(acHeaderSpacer);
            acHeaderRow.addView(acTotalHeader);
            acHeaderRow.addView(acHeaderGap1);
            acHeaderRow.addView(acTouchHeader);
            acHeaderRow.addView(acHeaderGap2);
            acHeaderRow.addView(acFlatHeader);
            acHeaderRow.addView(acHeaderGap3);
            // The compactMode tests here must mirror those on the AC value row so that each label
            // stays over its column. Add or remove a column in both rows together.
            if (!compactMode) {
                acHeaderRow.addView(acBaseHeader);
                acHeaderRow.addView(acHeaderGap4);
                acHeaderRow.addView(acArmorHeader);
                acHeaderRow.addView(acHeaderGap5);
            }
            acHeaderRow.addView(acShieldHeader);
            acHeaderRow.addView(acHeaderGap6);
            if (!compactMode) {
                acHeaderRow.addView(acStatHeader);
                acHeaderRow.addView(acHeaderGap7);
                acHeaderRow.addView(acSizeHeader);
                acHeaderRow.addView(acHeaderGap8);
                acHeaderRow.addView(acNaturalHeader);
                acHeaderRow.addView(acHeaderGap9);
            }
            acHeaderRow.addView(acDodgeHeader);
            acHeaderRow.addView(acHeaderGap10);
            acHeaderRow.addView(acDeflectionHeader);
            acHeaderRow.addView(acHeaderGap11);
            if (!compactMode) {
                acHeaderRow.addView(acMiscHeader);
                acHeaderRow.addView(acHeaderSmallGap1);
                acHeaderRow.addView(acMissChanceHeader);
                acHeaderRow.addView(acHeaderSmallGap2);
                acHeaderRow.addView(acArcaneFailureHeader);
                acHeaderRow.addView(acHeaderSmallGap3);
                acHeaderRow.addView(acArmorCheckHeader);
                acHeaderRow.addView(acHeaderSmallGap4);
                acHeaderRow.addView(acMaxDexHeader);
                acHeaderRow.addView(acHeaderSmallGap5);
                acHeaderRow.addView(acSpellResistHeader);
                acHeaderRow.addView(acHeaderSmallGap6);
            }
            acHeaderRow.addView(acTempHeader);
            acSection.addView(acHeaderRow);
            sheetLayout.addView(acSection);
        } catch (Exception e) {}
        TextView acSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.01), 0, 0, 0, false);
        try {
            sheetLayout.addView(acSectionSpacer);
        } catch (Exception e) {}

        // Initiative
        TextView initiativeTotalView = createTextView(String.valueOf(characterStats.initiativeTotal
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView initiativeDexView = createTextView(String.valueOf(characterStats.initiativeDex
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton initiativeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        LinearLayout initiativeSection = createLinearLayout(-1, -2, 1, 0, 0, false);
        TextView initiativeIndent = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        LinearLayout initiativeRow = createLinearLayout(-1, -2, 0, 1, 0, false);
        LinearLayout initiativeBadge = createLinearLayout((int) (getScreenSize() * 0.125), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView initiativeBadgeTitle = createTextView("INITIATIVE", (int) (getScreenSize() * 0.125),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView initiativeBadgeSubtitle = createTextView("Modifier", (int) (getScreenSize() * 0.125),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            if (compactMode) {
                initiativeRow.addView(initiativeIndent);
            }
            initiativeBadge.addView(initiativeBadgeTitle);
            initiativeBadge.addView(initiativeBadgeSubtitle);
            initiativeRow.addView(initiativeBadge);
        } catch (Exception e) {}
        TextView initiativeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        if (characterStats.initiativeTotal + characterStats.tempDexterityAdj > -1) {
            initiativeTotalView.setText(String.format("+%d", characterStats.initiativeTotal + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            initiativeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView initiativeEquals = createTextView("=", (int) (getScreenSize() * 0.011), -1, 17, -16777216, 0, false);
        if (characterStats.initiativeDex + characterStats.tempDexterityAdj > -1) {
            initiativeDexView.setText(String.format("+%d", characterStats.initiativeDex + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            initiativeDexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView initiativePlus = createTextView("+", (int) (getScreenSize() * 0.011), -1, 17, -16777216, 0, false);
        TextView initiativeMiscView = createTextView(String.valueOf(characterStats.initiativeMisc),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.initiativeMisc > -1) {
            initiativeMiscView.setText(String.format("+%d", characterStats.initiativeMisc));
        }
        TextView initiativeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // The roll uses the same total as the initiative total cell, including tempDexterityAdj.
        initiativeRollButton.setOnClickListener(new InitiativeRollClickListener(this, "Roll initiative",
                characterStats.initiativeTotal + characterStats.tempDexterityAdj));
        try {
            initiativeRow.addView(initiativeRowSpacer);
            initiativeRow.addView(initiativeTotalView);
            initiativeRow.addView(initiativeEquals);
            initiativeRow.addView(initiativeDexView);
            initiativeRow.addView(initiativePlus);
            initiativeRow.addView(initiativeMiscView);
            initiativeRow.addView(initiativeButtonSpacer);
            initiativeRow.addView(initiativeRollButton);
            initiativeSection.addView(initiativeRow);
        } catch (Exception e) {}
        LinearLayout initiativeHeaderRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView initiativeHeaderIndent = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView initiativeHeaderSpacer = createTextView(null, (int) (getScreenSize() * 0.198), -2, 0, 0, 0, false);
        TextView initiativeTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        TextView initiativeHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -2, 0, 0, 0, false);
        TextView initiativeDexHeader = createTextView("Dex", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        TextView initiativeHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.014), -2, 0, 0, 0, false);
        TextView initiativeMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        try {
            if (compactMode) {
                initiativeHeaderRow.addView(initiativeHeaderIndent);
            }
            initiativeHeaderRow.addView(initiativeHeaderSpacer);
            initiativeHeaderRow.addView(initiativeTotalHeader);
            initiativeHeaderRow.addView(initiativeHeaderGap1);
            initiativeHeaderRow.addView(initiativeDexHeader);
            initiativeHeaderRow.addView(initiativeHeaderGap2);
            initiativeHeaderRow.addView(initiativeMiscHeader);
            initiativeSection.addView(initiativeHeaderRow);
        } catch (Exception e) {}
        // In compact mode initiative gets its own row; otherwise it goes under the character details.
        if (compactMode) {
            // Gravity 3 is Gravity.LEFT. In compact mode the row is left-aligned on its own line.
            initiativeRow.setGravity(3);
            // The compact header spacer is narrower (0.13 instead of 0.198) because the row has
            // the extra indent added above.
            initiativeHeaderSpacer.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.13), -2));
            initiativeHeaderGap1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.015), -2));
            initiativeHeaderGap2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.014), -2));
            sheetLayout.addView(initiativeSection);
        }

        // Abilities
        LinearLayout abilitiesAndInfoRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        LinearLayout abilitiesSection = createLinearLayout(0, 0, 1, 0, 0, false);
        LinearLayout abilityHeaderRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        TextView abilityHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityNameHeader = createTextView("Ability Name", (int) (getScreenSize() * 0.075), -1, 81, -16777216, 12,
                false);
        TextView abilityScoreHeader = createTextView("Ability Score", (int) (getScreenSize() * 0.05), -1, 81, -16777216, 12,
                false);
        TextView abilityModifierHeader = createTextView("Ability Modifier", (int) (getScreenSize() * 0.05), -1, 81, -16777216,
                12, false);
        TextView tempScoreHeader = createTextView("Temporary Score", (int) (getScreenSize() * 0.075), -1, 81, -16777216, 12,
                false);
        TextView tempModifierHeader = createTextView("Temporary Modifier", (int) (getScreenSize() * 0.075), -1, 81, -16777216,
                12, false);
        try {
            abilityHeaderRow.addView(abilityNameHeader);
            abilityHeaderRow.addView(abilityHeaderGap1);
            abilityHeaderRow.addView(abilityScoreHeader);
            abilityHeaderRow.addView(abilityHeaderGap2);
            abilityHeaderRow.addView(abilityModifierHeader);
            abilityHeaderRow.addView(abilityHeaderGap3);
            abilityHeaderRow.addView(tempScoreHeader);
            abilityHeaderRow.addView(abilityHeaderGap4);
            abilityHeaderRow.addView(tempModifierHeader);
            abilitiesSection.addView(abilityHeaderRow);
        } catch (Exception e) {}
        TextView abilityHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(abilityHeaderSpacer);
        } catch (Exception e) {}

        // Strength
        LinearLayout strengthRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout strengthBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView strengthBadgeTitle = createTextView("STR", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView strengthBadgeSubtitle = createTextView("Strength", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            strengthBadge.addView(strengthBadgeTitle);
            strengthBadge.addView(strengthBadgeSubtitle);
            strengthRow.addView(strengthBadge);
        } catch (Exception e) {}
        TextView strengthGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView strengthScoreView = createTextView(String.valueOf(characterStats.strength), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView strengthModView = createTextView(String.valueOf(characterStats.strengthMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        // A value of zero or more gets an explicit "+", so 3 shows "+3" and 0 shows "+0". Negative
        // values keep the "-" from String.valueOf. The same "> -1" rule is used for every signed
        // cell on the sheet.
        if (characterStats.strengthMod > -1) {
            strengthModView.setText(String.format("+%d", characterStats.strengthMod));
        }
        ImageButton strengthCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Splits the iterative attack string and adds meleeAdj and tempStrengthAdj to every entry,
        // restoring the sign. Example: "+6/+1" with meleeAdj 1 and tempStrengthAdj -2 gives
        // "+5/+0", and "-3" with the same adjustments gives "-4". This must run before
        // meleeTotalView is created, which reads totalMelee.
        characterStats.totalMeleeArray = characterStats.meleeAttackTotal.split("/");
        characterStats.totalMelee = "";
        try {
            // An entry that does not parse ends the loop through the catch. An empty
            // meleeAttackTotal gives a single empty entry and leaves totalMelee as "". A bad later
            // entry leaves totalMelee holding the entries before it plus a trailing "/".
            for (int i = 0; i < characterStats.totalMeleeArray.length; i++) {
                // contains rather than startsWith is used, and substring(1) drops the first
                // character whatever it is. The "+" is therefore only stripped correctly when it
                // leads the entry.
                if (characterStats.totalMeleeArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalMeleeArray[i].substring(1)) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj >= 0) {
                        characterStats.totalMeleeArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    } else {
                        characterStats.totalMeleeArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                        + characterStats.tempStrengthAdj >= 0) {
                    characterStats.totalMeleeArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                } else {
                    characterStats.totalMeleeArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                }
                characterStats.totalMelee += characterStats.totalMeleeArray[i];
                if (i != characterStats.totalMeleeArray.length - 1) {
                    characterStats.totalMelee += "/";
                }
            }
        } catch (Exception e) {}
        TextView meleeTotalView = createTextView(characterStats.totalMelee, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        TextView meleeStatView = createTextView(String.valueOf(characterStats.meleeAttackStat
                + characterStats.tempStrengthAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton meleeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Combat maneuvers use Strength unless the character uses Dexterity for them.
        cmbStatBonus = characterStats.tempStrengthAdj;
        if (characterStats.cmbUseDex) {
            cmbStatBonus = characterStats.tempDexterityAdj;
        }
        // CMB total is cmbAttackTotal + cmbStatBonus + cmbAdj. Example: 7, with cmbUseDex and
        // tempDexterityAdj 2, and cmbAdj -1, shows 8. cmbStatBonus must be set above before any
        // CMB view is built.
        TextView cmbTotalView = createTextView(String.valueOf(characterStats.cmbAttackTotal + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.175), -1, 17, -16777216, 0, true);
        TextView cmbStatView = createTextView(String.valueOf(characterStats.cmbAttackStat + cmbStatBonus),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton cmbRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Each maneuver bonus adds the same cmbStatBonus and cmbAdj as the CMB total.
        TextView cmbGrappleView = createTextView(String.valueOf(characterStats.cmbGrapple + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbGrapple + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbGrappleView.setText(String.format("+%d", characterStats.cmbGrapple + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbTripView = createTextView(String.valueOf(characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbTripView.setText(String.format("+%d", characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbDisarmView = createTextView(String.valueOf(characterStats.cmbDisarm + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDisarm + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDisarmView.setText(String.format("+%d", characterStats.cmbDisarm + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbSunderView = createTextView(String.valueOf(characterStats.cmbSunder + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbSunder + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbSunderView.setText(String.format("+%d", characterStats.cmbSunder + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbBullRushView = createTextView(String.valueOf(characterStats.cmbBullRush + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbBullRush + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbBullRushView.setText(String.format("+%d", characterStats.cmbBullRush + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbOverrunView = createTextView(String.valueOf(characterStats.cmbOverrun + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbOverrun + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbOverrunView.setText(String.format("+%d", characterStats.cmbOverrun + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbDirtyTrickView = createTextView(String.valueOf(characterStats.cmbDirtyTrick + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDirtyTrick + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDirtyTrickView.setText(String.format("+%d", characterStats.cmbDirtyTrick + cmbStatBonus
                    + characterStats.cmbAdj));
        }
        TextView cmbDragView = createTextView(String.valueOf(characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDragView.setText(String.format("+%d", characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbFeintView = createTextView(String.valueOf(characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbFeintView.setText(String.format("+%d", characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbPullView = createTextView(String.valueOf(characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbPullView.setText(String.format("+%d", characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbPushView = createTextView(String.valueOf(characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbPushView.setText(String.format("+%d", characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbRepositionView = createTextView(String.valueOf(characterStats.cmbReposition + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbReposition + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbRepositionView.setText(String.format("+%d", characterStats.cmbReposition + cmbStatBonus
                    + characterStats.cmbAdj));
        }
        TextView cmbStealView = createTextView(String.valueOf(characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbStealView.setText(String.format("+%d", characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj));
        }
        // CMD adds both tempStrengthAdj and tempDexterityAdj plus cmbAdj, whatever cmbUseDex says.
        // Example: cmdGrapple 18 with +2 Strength, -1 Dexterity and 0 cmbAdj shows 20.
        TextView cmdGrappleView = createTextView(String.valueOf(characterStats.cmdGrapple + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        // Grey whenever any of the three terms added into the CMD is non-zero.
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdGrappleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdTripView = createTextView(String.valueOf(characterStats.cmdTrip + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdTripView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDisarmView = createTextView(String.valueOf(characterStats.cmdDisarm + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDisarmView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdSunderView = createTextView(String.valueOf(characterStats.cmdSunder + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdSunderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdBullRushView = createTextView(String.valueOf(characterStats.cmdBullRush + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdBullRushView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdOverrunView = createTextView(String.valueOf(characterStats.cmdOverrun + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdOverrunView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDirtyTrickView = createTextView(String.valueOf(characterStats.cmdDirtyTrick + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDirtyTrickView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDragView = createTextView(String.valueOf(characterStats.cmdDrag + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDragView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdFeintView = createTextView(String.valueOf(characterStats.cmdFeint + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdFeintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdPullView = createTextView(String.valueOf(characterStats.cmdPull + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdPullView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdPushView = createTextView(String.valueOf(characterStats.cmdPush + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdPushView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdRepositionView = createTextView(String.valueOf(characterStats.cmdReposition + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdRepositionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdStealView = createTextView(String.valueOf(characterStats.cmdSteal + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdStealView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // A defence of 0 with a known base attack means the character cannot be targeted by that maneuver.
        if (characterStats.cmdGrapple == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            // Only these six maneuvers get the "Immune" check. An empty cmbAttackBase keeps a 0
            // CMD showing as the number 0.
            cmdGrappleView.setText("Immune");
            cmdGrappleView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdTrip == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdTripView.setText("Immune");
            cmdTripView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdDisarm == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdDisarmView.setText("Immune");
            cmdDisarmView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdSunder == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdSunderView.setText("Immune");
            cmdSunderView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdBullRush == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdBullRushView.setText("Immune");
            cmdBullRushView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdOverrun == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdOverrunView.setText("Immune");
            cmdOverrunView.setTextSize(scaleTextSize(9.0F));
        }
        // Created before any ability listener because the Strength and Dexterity temp listeners
        // and CmbTempClickListener all receive this button. The maneuver row adds it only near the
        // end.
        ImageButton cmbManeuverRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView strengthTempScoreView = createTextView(String.valueOf(characterStats.strengthTemp
                + characterStats.tempStrengthScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        strengthTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView strengthTempModView = createTextView(String.valueOf(characterStats.strengthModTemp
                + characterStats.strengthAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.strengthModTemp + characterStats.strengthAdj > -1) {
            strengthTempModView.setText(String.format("+%d", characterStats.strengthModTemp + characterStats.strengthAdj));
        }
        if (characterStats.strengthAdj != 0) {
            strengthTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // The Strength temp listener takes the melee views, every CMB and CMD view and
        // cmbManeuverRollButton, so all of them are created above this line even though most are
        // laid out much further down.
        strengthTempScoreView.setOnClickListener(new StrengthTempClickListener(this, strengthTempScoreView,
                strengthTempModView, strengthCheckButton, meleeTotalView, meleeStatView, meleeRollButton, cmbTotalView,
                cmbStatView, cmbRollButton, cmbGrappleView, cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView,
                cmbOverrunView, cmbDirtyTrickView, cmbFeintView, cmbPushView, cmbPullView, cmbRepositionView, cmbStealView,
                cmbDragView, cmdGrappleView, cmdTripView, cmdDisarmView, cmdSunderView, cmdBullRushView, cmdOverrunView,
                cmbManeuverRollButton));
        // The check bonus is computed now and passed by value. The button is also handed to the
        // temp-score listener above.
        strengthCheckButton.setOnClickListener(new StrengthCheckClickListener(this, "Strength check",
                characterStats.strengthModTemp + characterStats.strengthAdj));
        try {
            strengthRow.addView(strengthGap1);
            strengthRow.addView(strengthScoreView);
            strengthRow.addView(strengthGap2);
            strengthRow.addView(strengthModView);
            strengthRow.addView(strengthGap3);
            strengthRow.addView(strengthTempScoreView);
            strengthRow.addView(strengthGap4);
            strengthRow.addView(strengthTempModView);
            strengthRow.addView(strengthButtonSpacer);
            strengthRow.addView(strengthCheckButton);
            abilitiesSection.addView(strengthRow);
        } catch (Exception e) {}
        TextView strengthRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(strengthRowSpacer);
        } catch (Exception e) {}

        // Dexterity
        LinearLayout dexterityRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout dexterityBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView dexterityBadgeTitle = createTextView("DEX", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView dexterityBadgeSubtitle = createTextView("Dexterity", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            dexterityBadge.addView(dexterityBadgeTitle);
            dexterityBadge.addView(dexterityBadgeSubtitle);
            dexterityRow.addView(dexterityBadge);
        } catch (Exception e) {}
        TextView dexterityGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView dexterityScoreView = createTextView(String.valueOf(characterStats.dexterity), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView dexterityModView = createTextView(String.valueOf(characterStats.dexterityMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        if (characterStats.dexterityMod > -1) {
            dexterityModView.setText(String.format("+%d", characterStats.dexterityMod));
        }
        ImageButton dexterityCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityTempScoreView = createTextView(String.valueOf(characterStats.dexterityTemp
                + characterStats.tempDexterityScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        dexterityTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView reflexTotalView = createTextView(String.valueOf(characterStats.reflexSaveTotal + characterStats.reflexAdj
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView reflexAbilityView = createTextView(String.valueOf(characterStats.reflexSaveAbility
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton reflexRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Same rewrite as for melee, using rangedAdj and tempDexterityAdj. Example: "+4" with
        // rangedAdj 0 and tempDexterityAdj -6 gives "-2". It must run before rangedTotalView reads
        // totalRanged.
        characterStats.totalRangedArray = characterStats.rangedAttackTotal.split("/");
        characterStats.totalRanged = "";
        try {
            for (int i = 0; i < characterStats.totalRangedArray.length; i++) {
                if (characterStats.totalRangedArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalRangedArray[i].substring(1)) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj >= 0) {
                        characterStats.totalRangedArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    } else {
                        characterStats.totalRangedArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                        + characterStats.tempDexterityAdj >= 0) {
                    characterStats.totalRangedArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                } else {
                    characterStats.totalRangedArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                }
                characterStats.totalRanged += characterStats.totalRangedArray[i];
                if (i != characterStats.totalRangedArray.length - 1) {
                    characterStats.totalRanged += "/";
                }
            }
        } catch (Exception e) {}
        TextView rangedTotalView = createTextView(characterStats.totalRanged, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        TextView rangedStatView = createTextView(String.valueOf(characterStats.rangedAttackStat
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton rangedRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityTempModView = createTextView(String.valueOf(characterStats.dexterityModTemp
                + characterStats.dexterityAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.dexterityModTemp + characterStats.dexterityAdj > -1) {
            dexterityTempModView.setText(String.format("+%d", characterStats.dexterityModTemp + characterStats.dexterityAdj));
        }
        if (characterStats.dexterityAdj != 0) {
            dexterityTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // This listener is handed views from the initiative, AC, reflex, ranged, CMB and CMD
        // sections. Every one of them must already exist at this point. That is why the reflex and
        // ranged views are built inside the Dexterity block, and the initiative, AC and CMB/CMD
        // views earlier. Moving any of their constructors below this line would fail to compile.
        dexterityTempScoreView.setOnClickListener(new DexterityTempClickListener(this, dexterityTempScoreView,
                dexterityTempModView, dexterityCheckButton, initiativeTotalView, initiativeDexView, initiativeRollButton,
                acTotalView, acStatView, reflexTotalView, reflexAbilityView, reflexRollButton, rangedTotalView,
                rangedStatView, rangedRollButton, cmbTotalView, cmbStatView, cmbRollButton, cmbGrappleView, cmbTripView,
                cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView, cmdGrappleView, cmdTripView, cmdDisarmView,
                cmdSunderView, cmdBullRushView, cmdOverrunView, cmbManeuverRollButton));
        dexterityCheckButton.setOnClickListener(new DexterityCheckClickListener(this, "Dexterity check",
                characterStats.dexterityModTemp + characterStats.dexterityAdj));
        try {
            dexterityRow.addView(dexterityGap1);
            dexterityRow.addView(dexterityScoreView);
            dexterityRow.addView(dexterityGap2);
            dexterityRow.addView(dexterityModView);
            dexterityRow.addView(dexterityGap3);
            dexterityRow.addView(dexterityTempScoreView);
            dexterityRow.addView(dexterityGap4);
            dexterityRow.addView(dexterityTempModView);
            dexterityRow.addView(dexterityButtonSpacer);
            dexterityRow.addView(dexterityCheckButton);
            abilitiesSection.addView(dexterityRow);
        } catch (Exception e) {}
        // The Fortitude views are created here, ahead of the Constitution block, because
        // ConstitutionTempClickListener needs them. They are only placed into the saves section
        // later.
        TextView fortitudeTotalView = createTextView(String.valueOf(characterStats.fortitudeSaveTotal
                + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj), (int) (getScreenSize() * 0.04), -1, 17,
                -16777216, 0, true);
        TextView fortitudeAbilityView = createTextView(String.valueOf(characterStats.fortitudeSaveAbility
                + characterStats.tempConstitutionAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton fortitudeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(dexterityRowSpacer);
        } catch (Exception e) {}

        // Constitution
        LinearLayout constitutionRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout constitutionBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView constitutionBadgeTitle = createTextView("CON", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView constitutionBadgeSubtitle = createTextView("Constitution", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        constitutionBadge.addView(constitutionBadgeTitle);
        constitutionBadge.addView(constitutionBadgeSubtitle);
        constitutionRow.addView(constitutionBadge);
        TextView constitutionGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView constitutionScoreView = createTextView(String.valueOf(characterStats.constitution),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView constitutionModView = createTextView(String.valueOf(characterStats.constitutionMod),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        if (characterStats.constitutionMod > -1) {
            constitutionModView.setText(String.format("+%d", characterStats.constitutionMod));
        }
        ImageButton constitutionCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView constitutionTempScoreView = createTextView(String.valueOf(characterStats.constitutionTemp
                + characterStats.tempConstitutionScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        constitutionTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView constitutionTempModView = createTextView(String.valueOf(characterStats.constitutionModTemp
                + characterStats.constitutionAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.constitutionModTemp + characterStats.constitutionAdj > -1) {
            constitutionTempModView.setText(String.format("+%d", characterStats.constitutionModTemp
                    + characterStats.constitutionAdj));
        }
        if (characterStats.constitutionAdj != 0) {
            constitutionTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        constitutionTempScoreView.setOnClickListener(new ConstitutionTempClickListener(this, constitutionTempScoreView,
                constitutionTempModView, constitutionCheckButton, maxHpView, currentHpView, fortitudeTotalView,
                fortitudeAbilityView, fortitudeRollButton));
        constitutionCheckButton.setOnClickListener(new ConstitutionCheckClickListener(this, "Constitution check",
                characterStats.constitutionModTemp + characterStats.constitutionAdj));
        try {
            constitutionRow.addView(constitutionGap1);
            constitutionRow.addView(constitutionScoreView);
            constitutionRow.addView(constitutionGap2);
            constitutionRow.addView(constitutionModView);
            constitutionRow.addView(constitutionGap3);
            constitutionRow.addView(constitutionTempScoreView);
            constitutionRow.addView(constitutionGap4);
            constitutionRow.addView(constitutionTempModView);
            constitutionRow.addView(constitutionButtonSpacer);
            constitutionRow.addView(constitutionCheckButton);
            abilitiesSection.addView(constitutionRow);
        } catch (Exception e) {}
        TextView constitutionRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(constitutionRowSpacer);
        } catch (Exception e) {}

        // Intelligence
        LinearLayout intelligenceRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout intelligenceBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView intelligenceBadgeTitle = createTextView("INT", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView intelligenceBadgeSubtitle = createTextView("Intelligence", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            intelligenceBadge.addView(intelligenceBadgeTitle);
            intelligenceBadge.addView(intelligenceBadgeSubtitle);
            intelligenceRow.addView(intelligenceBadge);
        } catch (Exception e) {}
        TextView intelligenceGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView intelligenceScoreView = createTextView(String.valueOf(characterStats.intelligence),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView intelligenceModView = createTextView(String.valueOf(characterStats.intelligenceMod),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        if (characterStats.intelligenceMod > -1) {
            intelligenceModView.setText(String.format("+%d", characterStats.intelligenceMod));
        }
        ImageButton intelligenceCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView intelligenceTempScoreView = createTextView(String.valueOf(characterStats.intelligenceTemp
                + characterStats.tempIntelligenceScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        intelligenceTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView intelligenceTempModView = createTextView(String.valueOf(characterStats.intelligenceModTemp
                + characterStats.intelligenceAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.intelligenceModTemp + characterStats.intelligenceAdj > -1) {
            intelligenceTempModView.setText(String.format("+%d", characterStats.intelligenceModTemp
                    + characterStats.intelligenceAdj));
        }
        if (characterStats.intelligenceAdj != 0) {
            intelligenceTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        intelligenceTempScoreView.setOnClickListener(new IntelligenceTempClickListener(this, intelligenceTempScoreView,
                intelligenceTempModView, intelligenceCheckButton));
        intelligenceCheckButton.setOnClickListener(new IntelligenceCheckClickListener(this, "Intelligence check",
                characterStats.intelligenceModTemp + characterStats.intelligenceAdj));
        try {
            intelligenceRow.addView(intelligenceGap1);
            intelligenceRow.addView(intelligenceScoreView);
            intelligenceRow.addView(intelligenceGap2);
            intelligenceRow.addView(intelligenceModView);
            intelligenceRow.addView(intelligenceGap3);
            intelligenceRow.addView(intelligenceTempScoreView);
            intelligenceRow.addView(intelligenceGap4);
            intelligenceRow.addView(intelligenceTempModView);
            intelligenceRow.addView(intelligenceButtonSpacer);
            intelligenceRow.addView(intelligenceCheckButton);
            abilitiesSection.addView(intelligenceRow);
        } catch (Exception e) {}
        TextView intelligenceRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(intelligenceRowSpacer);
        } catch (Exception e) {}

        // Wisdom
        LinearLayout wisdomRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout wisdomBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView wisdomBadgeTitle = createTextView("WIS", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView wisdomBadgeSubtitle = createTextView("Wisdom", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            wisdomBadge.addView(wisdomBadgeTitle);
            wisdomBadge.addView(wisdomBadgeSubtitle);
            wisdomRow.addView(wisdomBadge);
        } catch (Exception e) {}
        TextView wisdomGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView wisdomScoreView = createTextView(String.valueOf(characterStats.wisdom), (int) (getScreenSize() * 0.05), -1,
                17, -16777216, 0, true);
        TextView wisdomModView = createTextView(String.valueOf(characterStats.wisdomMod), (int) (getScreenSize() * 0.05), -1,
                17, -16777216, 0, true);
        if (characterStats.wisdomMod > -1) {
            wisdomModView.setText(String.format("+%d", characterStats.wisdomMod));
        }
        ImageButton wisdomCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView wisdomTempScoreView = createTextView(String.valueOf(characterStats.wisdomTemp
                + characterStats.tempWisdomScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        wisdomTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        // The Will views are built inside the Wisdom block so that WisdomTempClickListener can
        // receive them. The saves section adds them to its row afterwards.
        TextView willTotalView = createTextView(String.valueOf(characterStats.willSaveTotal + characterStats.willAdj
                + characterStats.wisdomAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView willAbilityView = createTextView(String.valueOf(characterStats.willSaveAbility + characterStats.wisdomAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton willRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView wisdomTempModView = createTextView(String.valueOf(characterStats.wisdomModTemp + characterStats.wisdomAdj),
                (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.wisdomModTemp + characterStats.wisdomAdj > -1) {
            wisdomTempModView.setText(String.format("+%d", characterStats.wisdomModTemp + characterStats.wisdomAdj));
        }
        if (characterStats.wisdomAdj != 0) {
            wisdomTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        wisdomTempScoreView.setOnClickListener(new WisdomTempClickListener(this, wisdomTempScoreView, wisdomTempModView,
                wisdomCheckButton, willTotalView, willAbilityView, willRollButton));
        wisdomCheckButton.setOnClickListener(new WisdomCheckClickListener(this, "Wisdom check",
                characterStats.wisdomModTemp + characterStats.tempWisdomAdj));
        try {
            wisdomRow.addView(wisdomGap1);
            wisdomRow.addView(wisdomScoreView);
            wisdomRow.addView(wisdomGap2);
            wisdomRow.addView(wisdomModView);
            wisdomRow.addView(wisdomGap3);
            wisdomRow.addView(wisdomTempScoreView);
            wisdomRow.addView(wisdomGap4);
            wisdomRow.addView(wisdomTempModView);
            wisdomRow.addView(wisdomButtonSpacer);
            wisdomRow.addView(wisdomCheckButton);
            abilitiesSection.addView(wisdomRow);
        } catch (Exception e) {}
        TextView wisdomRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(wisdomRowSpacer);
        } catch (Exception e) {}

        // Charisma
        LinearLayout charismaRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout charismaBadge = createLinearLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView charismaBadgeTitle = createTextView("CHA", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView charismaBadgeSubtitle = createTextView("Charisma", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            charismaBadge.addView(charismaBadgeTitle);
            charismaBadge.addView(charismaBadgeSubtitle);
            charismaRow.addView(charismaBadge);
        } catch (Exception e) {}
        TextView charismaGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView charismaScoreView = createTextView(String.valueOf(characterStats.charisma), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView charismaModView = createTextView(String.valueOf(characterStats.charismaMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        if (characterStats.charismaMod > -1) {
            charismaModView.setText(String.format("+%d", characterStats.charismaMod));
        }
        ImageButton charismaCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView charismaTempScoreView = createTextView(String.valueOf(characterStats.charismaTemp
                + characterStats.tempCharismaScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        charismaTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView charismaTempModView = createTextView(String.valueOf(characterStats.charismaModTemp
                + characterStats.charismaAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.charismaModTemp + characterStats.charismaAdj > -1) {
            charismaTempModView.setText(String.format("+%d", characterStats.charismaModTemp + characterStats.charismaAdj));
        }
        if (characterStats.charismaAdj != 0) {
            charismaTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        charismaTempScoreView.setOnClickListener(new CharismaTempClickListener(this, charismaTempScoreView,
                charismaTempModView, charismaCheckButton));
        charismaCheckButton.setOnClickListener(new CharismaCheckClickListener(this, "Charisma check",
                characterStats.charismaModTemp + characterStats.charismaAdj));
        try {
            charismaRow.addView(charismaGap1);
            charismaRow.addView(charismaScoreView);
            charismaRow.addView(charismaGap2);
            charismaRow.addView(charismaModView);
            charismaRow.addView(charismaGap3);
            charismaRow.addView(charismaTempScoreView);
            charismaRow.addView(charismaGap4);
            charismaRow.addView(charismaTempModView);
            charismaRow.addView(charismaButtonSpacer);
            charismaRow.addView(charismaCheckButton);
            abilitiesSection.addView(charismaRow);
            // abilitiesSection is added inside the Charisma try, so a failure in the Charisma row
            // also leaves it out of the row.
            abilitiesAndInfoRow.addView(abilitiesSection);
        } catch (Exception e) {}
        LinearLayout abilitiesDivider = createLinearLayout((int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        try {
            abilitiesAndInfoRow.addView(abilitiesDivider);
        } catch (Exception e) {}

        // Character details
        LinearLayout infoSection = createLinearLayout(-1, -1, 1, 80, 0, false);
        LinearLayout nameRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView nameLabel = createTextView("Name:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView nameGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView nameValue = createTextView(characterStats.name, 0, 0, 0, -16777216, 0, false);
        // Style 2 is Typeface.ITALIC. Every value in the details section is italic.
        nameValue.setTypeface(null, 2);
        try {
            nameRow.addView(nameLabel);
            nameRow.addView(nameGap);
            nameRow.addView(nameValue);
        } catch (Exception e) {}
        LinearLayout classRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView classLabel = createTextView("Class:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView classGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView classValue = createTextView(characterStats.playerClass, 0, 0, 0, -16777216, 0, false);
        classValue.setTypeface(null, 2);
        try {
            classRow.addView(classLabel);
            classRow.addView(classGap);
            classRow.addView(classValue);
        } catch (Exception e) {}
        LinearLayout levelRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView levelLabel = createTextView("Level:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView levelGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView levelValue = createTextView(String.valueOf(characterStats.level), 0, 0, 0, -16777216, 0, false);
        levelValue.setTypeface(null, 2);
        try {
            levelRow.addView(levelLabel);
            levelRow.addView(levelGap);
            levelRow.addView(levelValue);
        } catch (Exception e) {}
        LinearLayout experienceRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView experienceLabel = createTextView("Experience:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView experienceGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView experienceValue = createTextView(String.format("%dxp (%dxp needed for next level)",
                characterStats.experience, characterStats.experienceNeeded), 0, 0, 0, -16777216, 0, false);
        // An experienceNeeded of 0 drops the "needed for next level" clause, showing only the
        // current xp.
        if (characterStats.experienceNeeded == 0) {
            experienceValue.setText(String.format("%dxp", characterStats.experience));
        }
        experienceValue.setTypeface(null, 2);
        try {
            experienceRow.addView(experienceLabel);
            experienceRow.addView(experienceGap);
            experienceRow.addView(experienceValue);
        } catch (Exception e) {}
        LinearLayout visionRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView visionLabel = createTextView("Vision:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView visionGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView visionValue = createTextView(characterStats.vision, 0, 0, 0, -16777216, 0, false);
        visionValue.setTypeface(null, 2);
        try {
            visionRow.addView(visionLabel);
            visionRow.addView(visionGap);
            visionRow.addView(visionValue);
        } catch (Exception e) {}
        LinearLayout alignmentRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView alignmentLabel = createTextView("Alignment/Deity:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0,
                false);
        TextView alignmentGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView alignmentValue = createTextView(String.format("%s/%s", characterStats.alignment, characterStats.deity), 0, 0,
                0, -16777216, 0, false);
        alignmentValue.setTypeface(null, 2);
        try {
            alignmentRow.addView(alignmentLabel);
            alignmentRow.addView(alignmentGap);
            alignmentRow.addView(alignmentValue);
        } catch (Exception e) {}
        LinearLayout raceRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView raceLabel = createTextView("Race/Age/Gender:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView raceGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: "Human/25 yrs/Male".
        TextView raceValue = createTextView(String.format("%s/%d yrs/%s", characterStats.race, characterStats.age,
                characterStats.gender), 0, 0, 0, -16777216, 0, false);
        raceValue.setTypeface(null, 2);
        try {
            raceRow.addView(raceLabel);
            raceRow.addView(raceGap);
            raceRow.addView(raceValue);
        } catch (Exception e) {}
        LinearLayout sizeRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView sizeLabel = createTextView("Size (face)/Height/Weight:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0,
                false);
        TextView sizeGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: "Medium (5 ft)/6'/180 lbs". The parts are joined exactly as stored.
        TextView sizeValue = createTextView(String.format("%s (%s)/%s/%s", characterStats.size, characterStats.face,
                characterStats.height, characterStats.weight), 0, 0, 0, -16777216, 0, false);
        sizeValue.setTypeface(null, 2);
        try {
            sizeRow.addView(sizeLabel);
            sizeRow.addView(sizeGap);
            sizeRow.addView(sizeValue);
        } catch (Exception e) {}
        LinearLayout eyesRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView eyesLabel = createTextView("Eyes/Hair:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView eyesGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView eyesValue = createTextView(String.format("%s/%s", characterStats.eyes, characterStats.hair), 0, 0, 0,
                -16777216, 0, false);
        eyesValue.setTypeface(null, 2);
        try {
            eyesRow.addView(eyesLabel);
            eyesRow.addView(eyesGap);
            eyesRow.addView(eyesValue);
        } catch (Exception e) {}
        LinearLayout moneyRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        TextView moneyLabel = createTextView("Gold:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        // coinageMode switches the label from "Gold:" to "Money:" and, below, shows separate coin
        // counts.
        if (coinageMode) {
            moneyLabel.setText("Money:");
        }
        TextView moneyGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: gold 12.5 shows "12.50 gp".
        TextView moneyValue = createTextView(String.format("%.2f gp", characterStats.gold), 0, 0, 0, -16777216, 0, false);
        if (coinageMode) {
            moneyValue.setText(String.format("%dpp, %dgp, %dsp, %dcp", characterStats.platinumPieces,
                    characterStats.goldPieces, characterStats.silverPieces, characterStats.copperPieces));
        }
        moneyValue.setTypeface(null, 2);
        try {
            moneyRow.addView(moneyLabel);
            moneyRow.addView(moneyGap);
            moneyRow.addView(moneyValue);
        } catch (Exception e) {}
        try {
            infoSection.addView(nameRow);
            infoSection.addView(classRow);
            infoSection.addView(levelRow);
            infoSection.addView(experienceRow);
            infoSection.addView(visionRow);
            infoSection.addView(alignmentRow);
            infoSection.addView(raceRow);
            infoSection.addView(sizeRow);
            infoSection.addView(eyesRow);
            infoSection.addView(moneyRow);
        } catch (Exception e) {}
        TextView infoBottomSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.04), 0, 0, 0, false);
        try {
            infoSection.addView(infoBottomSpacer);
        } catch (Exception e) {}
        try {
            // In compact mode the whole character details section is left out. Initiative was
            // already added to the sheet on its own row.
            if (!compactMode) {
                // Outside compact mode, initiativeSection is placed under the character details.
                // It must not also be added to sheetLayout, or the second addView would throw.
                infoSection.addView(initiativeSection);
                abilitiesAndInfoRow.addView(infoSection);
            }
            abilitiesAndInfoRow.setPadding(5, 15, 5, 15);
            sheetLayout.addView(abilitiesAndInfoRow);
        } catch (Exception e) {}

        // Saving throws
        LinearLayout savesRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        savesRow.setPadding(5, 5, 5, 5);
        // Example: with getScreenSize() 1000, the saves block is 570 wide and the modifiers text
        // fills what is left of the row.
        LinearLayout savesSection = createLinearLayout((int) (getScreenSize() * 0.57), -2, 1, 0, 0, false);
        LinearLayout savesHeaderRow = createLinearLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView savingThrowsHeader = createTextView("Saving Throws", (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10,
                false);
        TextView savesHeaderGap = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView saveTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveBaseHeader = createTextView("Base", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveAbilityHeader = createTextView("Ability", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveMagicHeader = createTextView("Magic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveEpicHeader = createTextView("Epic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        try {
            savesHeaderRow.addView(savingThrowsHeader);
            savesHeaderRow.addView(savesHeaderGap);
            savesHeaderRow.addView(saveTotalHeader);
            savesHeaderRow.addView(saveHeaderGap1);
            savesHeaderRow.addView(saveBaseHeader);
            savesHeaderRow.addView(saveHeaderGap2);
            // These header conditions match the compactMode tests on the Fortitude, Reflex and
            // Will value rows.
            if (!compactMode) {
                savesHeaderRow.addView(saveAbilityHeader);
                savesHeaderRow.addView(saveHeaderGap3);
                savesHeaderRow.addView(saveMagicHeader);
                savesHeaderRow.addView(saveHeaderGap4);
                savesHeaderRow.addView(saveEpicHeader);
                savesHeaderRow.addView(saveHeaderGap5);
                savesHeaderRow.addView(saveMiscHeader);
                savesHeaderRow.addView(saveHeaderGap6);
            }
            savesHeaderRow.addView(saveTempHeader);
            savesSection.addView(savesHeaderRow);
        } catch (Exception e) {}
        TextView savesHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(savesHeaderSpacer);
        } catch (Exception e) {}

        // Fortitude
        LinearLayout fortitudeRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout fortitudeBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView fortitudeBadgeTitle = createTextView("FORTITUDE", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView fortitudeBadgeSubtitle = createTextView("Constitution", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            fortitudeBadge.addView(fortitudeBadgeTitle);
            fortitudeBadge.addView(fortitudeBadgeSubtitle);
            fortitudeRow.addView(fortitudeBadge);
        } catch (Exception e) {}
        TextView fortitudeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView fortitudeEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // Matches the roll listener below, which uses the same three terms.
        if (characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj > -1) {
            fortitudeTotalView.setText(String.format("+%d",
                    characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj));
        }
        if (characterStats.fortitudeAdj != 0 || characterStats.tempConstitutionAdj != 0) {
            fortitudeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView fortitudeBaseView = createTextView(String.valueOf(characterStats.fortitudeSaveBase),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveBase > -1) {
            fortitudeBaseView.setText(String.format("+%d", characterStats.fortitudeSaveBase));
        }
        if (characterStats.fortitudeSaveAbility + characterStats.tempConstitutionAdj > -1) {
            fortitudeAbilityView.setText(String.format("+%d",
                    characterStats.fortitudeSaveAbility + characterStats.tempConstitutionAdj));
        }
        if (characterStats.tempConstitutionAdj != 0) {
            fortitudeAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView fortitudeMagicView = createTextView(String.valueOf(characterStats.fortitudeSaveMagic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveMagic > -1) {
            fortitudeMagicView.setText(String.format("+%d", characterStats.fortitudeSaveMagic));
        }
        TextView fortitudeEpicView = createTextView(String.valueOf(characterStats.fortitudeSaveEpic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveEpic > -1) {
            fortitudeEpicView.setText(String.format("+%d", characterStats.fortitudeSaveEpic));
        }
        TextView fortitudeMiscView = createTextView(String.valueOf(characterStats.fortitudeSaveMisc),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveMisc > -1) {
            fortitudeMiscView.setText(String.format("+%d", characterStats.fortitudeSaveMisc));
        }
        TextView fortitudeTempView = createTextView(String.valueOf(characterStats.fortitudeSaveTemp
                + characterStats.fortitudeAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.fortitudeSaveTemp + characterStats.fortitudeAdj > -1) {
            fortitudeTempView.setText(String.format("+%d", characterStats.fortitudeSaveTemp + characterStats.fortitudeAdj));
        }
        fortitudeTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        fortitudeTempView.setOnClickListener(new FortitudeTempClickListener(this, fortitudeTotalView, fortitudeTempView,
                fortitudeRollButton));
        fortitudeRollButton.setOnClickListener(new FortitudeSaveClickListener(this, "Fortitude save",
                characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj));
        try {
            if (compactMode) {
                // As with AC, the "=" and first "+" become ":" once the middle terms are hidden.
                fortitudeEquals.setText(":");
                fortitudePlus1.setText(":");
            }
            fortitudeRow.addView(fortitudeRowSpacer);
            fortitudeRow.addView(fortitudeTotalView);
            fortitudeRow.addView(fortitudeEquals);
            fortitudeRow.addView(fortitudeBaseView);
            fortitudeRow.addView(fortitudePlus1);
            if (!compactMode) {
                fortitudeRow.addView(fortitudeAbilityView);
                fortitudeRow.addView(fortitudePlus2);
                fortitudeRow.addView(fortitudeMagicView);
                fortitudeRow.addView(fortitudePlus3);
                fortitudeRow.addView(fortitudeEpicView);
                fortitudeRow.addView(fortitudePlus4);
                fortitudeRow.addView(fortitudeMiscView);
                fortitudeRow.addView(fortitudePlus5);
            }
            fortitudeRow.addView(fortitudeTempView);
            fortitudeRow.addView(fortitudeButtonSpacer);
            fortitudeRow.addView(fortitudeRollButton);
            savesSection.addView(fortitudeRow);
        } catch (Exception e) {}
        TextView fortitudeSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(fortitudeSectionSpacer);
        } catch (Exception e) {}

        // Reflex
        LinearLayout reflexRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout reflexBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView reflexBadgeTitle = createTextView("REFLEX", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView reflexBadgeSubtitle = createTextView("Dexterity", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            reflexBadge.addView(reflexBadgeTitle);
            reflexBadge.addView(reflexBadgeSubtitle);
            reflexRow.addView(reflexBadge);
        } catch (Exception e) {}
        TextView reflexRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView reflexEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        if (characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj > -1) {
            reflexTotalView.setText(String.format("+%d",
                    characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj));
        }
        if (characterStats.reflexAdj != 0 || characterStats.tempDexterityAdj != 0) {
            reflexTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView reflexBaseView = createTextView(String.valueOf(characterStats.reflexSaveBase), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveBase > -1) {
            reflexBaseView.setText(String.format("+%d", characterStats.reflexSaveBase));
        }
        if (characterStats.reflexSaveAbility + characterStats.tempDexterityAdj > -1) {
            reflexAbilityView.setText(String.format("+%d", characterStats.reflexSaveAbility + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            reflexAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView reflexMagicView = createTextView(String.valueOf(characterStats.reflexSaveMagic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveMagic > -1) {
            reflexMagicView.setText(String.format("+%d", characterStats.reflexSaveMagic));
        }
        TextView reflexEpicView = createTextView(String.valueOf(characterStats.reflexSaveEpic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveEpic > -1) {
            reflexEpicView.setText(String.format("+%d", characterStats.reflexSaveEpic));
        }
        TextView reflexMiscView = createTextView(String.valueOf(characterStats.reflexSaveMisc), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveMisc > -1) {
            reflexMiscView.setText(String.format("+%d", characterStats.reflexSaveMisc));
        }
        TextView reflexTempView = createTextView(String.valueOf(characterStats.reflexSaveTemp + characterStats.reflexAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.reflexSaveTemp + characterStats.reflexAdj > -1) {
            reflexTempView.setText(String.format("+%d", characterStats.reflexSaveTemp + characterStats.reflexAdj));
        }
        reflexTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        reflexTempView.setOnClickListener(new ReflexTempClickListener(this, reflexTotalView, reflexTempView,
                reflexRollButton));
        reflexRollButton.setOnClickListener(new ReflexSaveClickListener(this, "Reflex save",
                characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj));
        try {
            if (compactMode) {
                reflexEquals.setText(":");
                reflexPlus1.setText(":");
            }
            reflexRow.addView(reflexRowSpacer);
            reflexRow.addView(reflexTotalView);
            reflexRow.addView(reflexEquals);
            reflexRow.addView(reflexBaseView);
            reflexRow.addView(reflexPlus1);
            if (!compactMode) {
                reflexRow.addView(reflexAbilityView);
                reflexRow.addView(reflexPlus2);
                reflexRow.addView(reflexMagicView);
                reflexRow.addView(reflexPlus3);
                reflexRow.addView(reflexEpicView);
                reflexRow.addView(reflexPlus4);
                reflexRow.addView(reflexMiscView);
                reflexRow.addView(reflexPlus5);
            }
            reflexRow.addView(reflexTempView);
            reflexRow.addView(reflexButtonSpacer);
            reflexRow.addView(reflexRollButton);
            savesSection.addView(reflexRow);
        } catch (Exception e) {}
        TextView reflexSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(reflexSectionSpacer);
        } catch (Exception e) {}

        // Will
        LinearLayout willRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout willBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView willBadgeTitle = createTextView("WILL", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView willBadgeSubtitle = createTextView("Wisdom", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 10, false);
        try {
            willBadge.addView(willBadgeTitle);
            willBadge.addView(willBadgeSubtitle);
            willRow.addView(willBadge);
        } catch (Exception e) {}
        TextView willRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView willEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        if (characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj > -1) {
            willTotalView.setText(String.format("+%d",
                    characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj));
        }
        if (characterStats.willAdj != 0 || characterStats.tempWisdomAdj != 0) {
            willTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView willBaseView = createTextView(String.valueOf(characterStats.willSaveBase), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveBase > -1) {
            willBaseView.setText(String.format("+%d", characterStats.willSaveBase));
        }
        if (characterStats.willSaveAbility + characterStats.tempWisdomAdj > -1) {
            willAbilityView.setText(String.format("+%d", characterStats.willSaveAbility + characterStats.tempWisdomAdj));
        }
        if (characterStats.tempWisdomAdj != 0) {
            willAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView willMagicView = createTextView(String.valueOf(characterStats.willSaveMagic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.willSaveMagic > -1) {
            willMagicView.setText(String.format("+%d", characterStats.willSaveMagic));
        }
        TextView willEpicView = createTextView(String.valueOf(characterStats.willSaveEpic), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveEpic > -1) {
            willEpicView.setText(String.format("+%d", characterStats.willSaveEpic));
        }
        TextView willMiscView = createTextView(String.valueOf(characterStats.willSaveMisc), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveMisc > -1) {
            willMiscView.setText(String.format("+%d", characterStats.willSaveMisc));
        }
        TextView willTempView = createTextView(String.valueOf(characterStats.willSaveTemp + characterStats.willAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.willSaveTemp + characterStats.willAdj > -1) {
            willTempView.setText(String.format("+%d", characterStats.willSaveTemp + characterStats.willAdj));
        }
        willTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        willTempView.setOnClickListener(new WillTempClickListener(this, willTotalView, willTempView, willRollButton));
        willRollButton.setOnClickListener(new WillSaveClickListener(this, "Will save",
                characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj));
        try {
            if (compactMode) {
                willEquals.setText(":");
                willPlus1.setText(":");
            }
            willRow.addView(willRowSpacer);
            willRow.addView(willTotalView);
            willRow.addView(willEquals);
            willRow.addView(willBaseView);
            willRow.addView(willPlus1);
            if (!compactMode) {
                willRow.addView(willAbilityView);
                willRow.addView(willPlus2);
                willRow.addView(willMagicView);
                willRow.addView(willPlus3);
                willRow.addView(willEpicView);
                willRow.addView(willPlus4);
                willRow.addView(willMiscView);
                willRow.addView(willPlus5);
            }
            willRow.addView(willTempView);
            willRow.addView(willButtonSpacer);
            willRow.addView(willRollButton);
            savesSection.addView(willRow);
        } catch (Exception e) {}
        LinearLayout saveModifiersSection = createLinearLayout(-1, -1, 1, 0, 0, false);
        TextView saveModifiersSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.035), 0, 0, 0, false);
        TextView saveModifiersView = createTextView(String.format("Conditional Save Modifiers: %s",
                characterStats.conditionalSaveModifiers), -1, -1, 0, -16777216, 12, true);
        saveModifiersView.setPadding(5, 5, 5, 5);
        try {
            saveModifiersSection.addView(saveModifiersSpacer);
            saveModifiersSection.addView(saveModifiersView);
            savesRow.addView(savesSection);
            // Conditional save modifiers appear only outside compact mode.
            if (!compactMode) {
                savesRow.addView(saveModifiersSection);
            }
            sheetLayout.addView(savesRow);
        } catch (Exception e) {}

        // Attacks
        LinearLayout attacksSection = createLinearLayout(-1, -2, 1, 0, 0, false);
        attacksSection.setPadding(5, 15, 5, 5);
        LinearLayout attacksHeaderRow = createLinearLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView attackHeaderBlank = createTextView(null, (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView attackTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.175), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackBaseHeader = createTextView("Base Attack", (int) (getScreenSize() * 0.175), -1, 81, -16777216, 10,
                false);
        TextView attackHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackStatHeader = createTextView("Stat", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackSizeHeader = createTextView("Size", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackEpicHeader = createTextView("Epic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        try {
            if (compactMode) {
                // The compact width of 0.14 matches the width given to the melee, ranged and CMB
                // total cells in compact mode, so the header stays aligned.
                attackTotalHeader.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            attacksHeaderRow.addView(attackHeaderBlank);
            attacksHeaderRow.addView(attackHeaderGap);
            attacksHeaderRow.addView(attackTotalHeader);
            attacksHeaderRow.addView(attackHeaderGap1);
            // These header conditions match the compactMode tests on the melee, ranged and CMB
            // rows.
            if (!compactMode) {
                attacksHeaderRow.addView(attackBaseHeader);
                attacksHeaderRow.addView(attackHeaderGap2);
                attacksHeaderRow.addView(attackStatHeader);
                attacksHeaderRow.addView(attackHeaderGap3);
                attacksHeaderRow.addView(attackSizeHeader);
                attacksHeaderRow.addView(attackHeaderGap4);
                attacksHeaderRow.addView(attackEpicHeader);
                attacksHeaderRow.addView(attackHeaderGap5);
                attacksHeaderRow.addView(attackMiscHeader);
                attacksHeaderRow.addView(attackHeaderGap6);
            }
            attacksHeaderRow.addView(attackTempHeader);
            attacksSection.addView(attacksHeaderRow);
        } catch (Exception e) {}
        TextView attacksHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(attacksHeaderSpacer);
        } catch (Exception e) {}

        // Melee
        LinearLayout meleeRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout meleeBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView meleeBadgeTitle = createTextView("MELEE", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView meleeBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            meleeBadge.addView(meleeBadgeTitle);
            meleeBadge.addView(meleeBadgeSubtitle);
            meleeRow.addView(meleeBadge);
        } catch (Exception e) {}
        TextView meleeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView meleeEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // This rebuilds totalMelee from meleeAttackTotal, not from its own earlier result, so
        // running it again does not stack the adjustments. The melee roll listener below reads the
        // string produced here.
        characterStats.totalMeleeArray = characterStats.meleeAttackTotal.split("/");
        characterStats.totalMelee = "";
        try {
            for (int i = 0; i < characterStats.totalMeleeArray.length; i++) {
                if (characterStats.totalMeleeArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalMeleeArray[i].substring(1)) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj >= 0) {
                        characterStats.totalMeleeArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    } else {
                        characterStats.totalMeleeArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                        + characterStats.tempStrengthAdj >= 0) {
                    characterStats.totalMeleeArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                } else {
                    characterStats.totalMeleeArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                }
                characterStats.totalMelee += characterStats.totalMeleeArray[i];
                if (i != characterStats.totalMeleeArray.length - 1) {
                    characterStats.totalMelee += "/";
                }
            }
        } catch (Exception e) {}
        // meleeTotalView was created in the Strength block. Its grey marking is only decided here.
        if (characterStats.meleeAdj != 0 || characterStats.tempStrengthAdj != 0) {
            meleeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView meleeBaseView = createTextView(characterStats.meleeAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.meleeAttackStat + characterStats.tempStrengthAdj > -1) {
            meleeStatView.setText(String.format("+%d", characterStats.meleeAttackStat + characterStats.tempStrengthAdj));
        }
        if (characterStats.tempStrengthAdj != 0) {
            meleeStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView meleeSizeView = createTextView(String.valueOf(characterStats.meleeAttackSize), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackSize > -1) {
            meleeSizeView.setText(String.format("+%d", characterStats.meleeAttackSize));
        }
        TextView meleeEpicView = createTextView(String.valueOf(characterStats.meleeAttackEpic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackEpic > -1) {
            meleeEpicView.setText(String.format("+%d", characterStats.meleeAttackEpic));
        }
        TextView meleeMiscView = createTextView(String.valueOf(characterStats.meleeAttackMisc), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackMisc > -1) {
            meleeMiscView.setText(String.format("+%d", characterStats.meleeAttackMisc));
        }
        TextView meleeTempView = createTextView(String.valueOf(characterStats.meleeAttackTemp + characterStats.meleeAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.meleeAttackTemp + characterStats.meleeAdj > -1) {
            meleeTempView.setText(String.format("+%d", characterStats.meleeAttackTemp + characterStats.meleeAdj));
        }
        meleeTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        meleeTempView.setOnClickListener(new MeleeTempClickListener(this, meleeTotalView, meleeStatView, meleeTempView,
                meleeRollButton));
        // This takes totalMelee as built just above, so the melee rewrite must stay before it.
        meleeRollButton.setOnClickListener(new MeleeAttackRollClickListener(this, "Melee attack roll",
                characterStats.totalMelee, null, null, 99, 0));
        try {
            if (compactMode) {
                meleeEquals.setText(":");
                // This 0.14 width must stay equal to the compact attack total header width.
                meleeTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            meleeRow.addView(meleeRowSpacer);
            meleeRow.addView(meleeTotalView);
            meleeRow.addView(meleeEquals);
            if (!compactMode) {
                meleeRow.addView(meleeBaseView);
                meleeRow.addView(meleePlus1);
                meleeRow.addView(meleeStatView);
                meleeRow.addView(meleePlus2);
                meleeRow.addView(meleeSizeView);
                meleeRow.addView(meleePlus3);
                meleeRow.addView(meleeEpicView);
                meleeRow.addView(meleePlus4);
                meleeRow.addView(meleeMiscView);
                meleeRow.addView(meleePlus5);
            }
            meleeRow.addView(meleeTempView);
            meleeRow.addView(meleeButtonSpacer);
            meleeRow.addView(meleeRollButton);
            attacksSection.addView(meleeRow);
        } catch (Exception e) {}
        TextView meleeSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(meleeSectionSpacer);
        } catch (Exception e) {}

        // Ranged
        LinearLayout rangedRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout rangedBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView rangedBadgeTitle = createTextView("RANGED", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView rangedBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            rangedBadge.addView(rangedBadgeTitle);
            rangedBadge.addView(rangedBadgeSubtitle);
            rangedRow.addView(rangedBadge);
        } catch (Exception e) {}
        TextView rangedRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView rangedEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // The string is again built from rangedAttackTotal, so repeating this gives the same
        // result. RangedAttackRollClickListener below takes the string built here.
        characterStats.totalRangedArray = characterStats.rangedAttackTotal.split("/");
        characterStats.totalRanged = "";
        try {
            for (int i = 0; i < characterStats.totalRangedArray.length; i++) {
                if (characterStats.totalRangedArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalRangedArray[i].substring(1)) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj >= 0) {
                        characterStats.totalRangedArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    } else {
                        characterStats.totalRangedArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                        + characterStats.tempDexterityAdj >= 0) {
                    characterStats.totalRangedArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                } else {
                    characterStats.totalRangedArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                }
                characterStats.totalRanged += characterStats.totalRangedArray[i];
                if (i != characterStats.totalRangedArray.length - 1) {
                    characterStats.totalRanged += "/";
                }
            }
        } catch (Exception e) {}
        if (characterStats.rangedAdj != 0 || characterStats.tempDexterityAdj != 0) {
            rangedTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView rangedBaseView = createTextView(characterStats.rangedAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.rangedAttackStat + characterStats.tempDexterityAdj > -1) {
            rangedStatView.setText(String.format("+%d", characterStats.rangedAttackStat + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            rangedStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView rangedSizeView = createTextView(String.valueOf(characterStats.rangedAttackSize),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackSize > -1) {
            rangedSizeView.setText(String.format("+%d", characterStats.rangedAttackSize));
        }
        TextView rangedEpicView = createTextView(String.valueOf(characterStats.rangedAttackEpic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackEpic > -1) {
            rangedEpicView.setText(String.format("+%d", characterStats.rangedAttackEpic));
        }
        TextView rangedMiscView = createTextView(String.valueOf(characterStats.rangedAttackMisc),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackMisc > -1) {
            rangedMiscView.setText(String.format("+%d", characterStats.rangedAttackMisc));
        }
        TextView rangedTempView = createTextView(String.valueOf(characterStats.rangedAttackTemp + characterStats.rangedAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.rangedAttackTemp + characterStats.rangedAdj > -1) {
            rangedTempView.setText(String.format("+%d", characterStats.rangedAttackTemp + characterStats.rangedAdj));
        }
        rangedTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        rangedTempView.setOnClickListener(new RangedTempClickListener(this, rangedTotalView, rangedStatView, rangedTempView,
                rangedRollButton));
        // This takes totalRanged as built just above.
        rangedRollButton.setOnClickListener(new RangedAttackRollClickListener(this, "Ranged attack roll",
                characterStats.totalRanged, null, null, 99, 0));
        try {
            if (compactMode) {
                rangedEquals.setText(":");
                rangedTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            rangedRow.addView(rangedRowSpacer);
            rangedRow.addView(rangedTotalView);
            rangedRow.addView(rangedEquals);
            if (!compactMode) {
                rangedRow.addView(rangedBaseView);
                rangedRow.addView(rangedPlus1);
                rangedRow.addView(rangedStatView);
                rangedRow.addView(rangedPlus2);
                rangedRow.addView(rangedSizeView);
                rangedRow.addView(rangedPlus3);
                rangedRow.addView(rangedEpicView);
                rangedRow.addView(rangedPlus4);
                rangedRow.addView(rangedMiscView);
                rangedRow.addView(rangedPlus5);
            }
            rangedRow.addView(rangedTempView);
            rangedRow.addView(rangedButtonSpacer);
            rangedRow.addView(rangedRollButton);
            attacksSection.addView(rangedRow);
        } catch (Exception e) {}
        TextView rangedSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(rangedSectionSpacer);
        } catch (Exception e) {}

        // Combat maneuver bonus
        LinearLayout cmbRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmbBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView cmbBadgeTitle = createTextView("CMB", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView cmbBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            cmbBadge.addView(cmbBadgeTitle);
            cmbBadge.addView(cmbBadgeSubtitle);
            cmbRow.addView(cmbBadge);
        } catch (Exception e) {}
        TextView cmbRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmbEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // ">= 0" here is the same test as the "> -1" used elsewhere.
        if (characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj >= 0) {
            cmbTotalView.setText(String.format("+%d", characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj));
        }
        if (characterStats.cmbAdj != 0 || cmbStatBonus != 0) {
            cmbTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmbBaseView = createTextView(characterStats.cmbAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.cmbAttackStat + cmbStatBonus > -1) {
            cmbStatView.setText(String.format("+%d", characterStats.cmbAttackStat + cmbStatBonus));
        }
        if (cmbStatBonus != 0) {
            cmbStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmbSizeView = createTextView(String.valueOf(characterStats.cmbAttackSize), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackSize > -1) {
            cmbSizeView.setText(String.format("+%d", characterStats.cmbAttackSize));
        }
        TextView cmbEpicView = createTextView(String.valueOf(characterStats.cmbAttackEpic), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackEpic > -1) {
            cmbEpicView.setText(String.format("+%d", characterStats.cmbAttackEpic));
        }
        TextView cmbMiscView = createTextView(String.valueOf(characterStats.cmbAttackMisc), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackMisc > -1) {
            cmbMiscView.setText(String.format("+%d", characterStats.cmbAttackMisc));
        }
        TextView cmbTempView = createTextView(String.valueOf(characterStats.cmbAttackTemp + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.cmbAttackTemp + characterStats.cmbAdj > -1) {
            cmbTempView.setText(String.format("+%d", characterStats.cmbAttackTemp + characterStats.cmbAdj));
        }
        cmbTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        try {
            if (compactMode) {
                cmbEquals.setText(":");
                cmbTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            cmbRow.addView(cmbRowSpacer);
            cmbRow.addView(cmbTotalView);
            cmbRow.addView(cmbEquals);
            if (!compactMode) {
                cmbRow.addView(cmbBaseView);
                cmbRow.addView(cmbPlus1);
                cmbRow.addView(cmbStatView);
                cmbRow.addView(cmbPlus2);
                cmbRow.addView(cmbSizeView);
                cmbRow.addView(cmbPlus3);
                cmbRow.addView(cmbEpicView);
                cmbRow.addView(cmbPlus4);
                cmbRow.addView(cmbMiscView);
                cmbRow.addView(cmbPlus5);
            }
            cmbRow.addView(cmbTempView);
            cmbRow.addView(cmbButtonSpacer);
            cmbRow.addView(cmbRollButton);
            attacksSection.addView(cmbRow);
            sheetLayout.addView(attacksSection);
        } catch (Exception e) {}

        // Base attack bonus
        LinearLayout babSection = createLinearLayout(-1, -1, 1, 17, 0, false);
        LinearLayout babRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout babBadge = createLinearLayout((int) (getScreenSize() * 0.4), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView babBadgeTitle = createTextView("BASE ATTACK BONUS", (int) (getScreenSize() * 0.4),
                (int) (getScreenSize() * 0.05), 17, -1, 20, false);
        try {
            if (compactMode) {
                babRow.addView(createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false));
                // In compact mode the BAB badge shrinks to 0.155 width and text size 15, and the
                // section is left-aligned to match the initiative row.
                babBadgeTitle.setTextSize(scaleTextSize(15.0F));
                babBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.155), -1));
                babBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.155), -1));
                babSection.setGravity(3);
            }
            babBadge.addView(babBadgeTitle);
            babRow.addView(babBadge);
        } catch (Exception e) {}
        TextView babRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView babButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView babView = createTextView(characterStats.baseAttackBonus, (int) (getScreenSize() * 0.175), -1, 17, -16777216,
                0, true);
        if (compactMode) {
            babView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.175), -1));
        }
        ImageButton babRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        babRollButton.setOnClickListener(new BaseAttackRollClickListener(this, "Base Attack Bonus roll",
                characterStats.baseAttackBonus, null, null, 99, 0));
        try {
            babRow.addView(babRowSpacer);
            babRow.addView(babView);
            babRow.addView(babButtonSpacer);
            babRow.addView(babRollButton);
            babSection.addView(babRow);
            sheetLayout.addView(babSection);
        } catch (Exception e) {}

        // Combat maneuvers
        LinearLayout maneuversRow = createLinearLayout(-1, -2, 0, 0, 0, false);
        maneuversRow.setPadding(5, 15, 5, 15);
        LinearLayout maneuversSection = createLinearLayout((int) (getScreenSize() * 0.45), -2, 1, 0, 0, false);
        LinearLayout maneuversHeaderRow = createLinearLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView maneuversHeaderBlank = createTextView(null, (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView grappleHeader = createTextView("Grapple", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView tripHeader = createTextView("Trip", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView disarmHeader = createTextView("Disarm", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView sunderHeader = createTextView("Sunder", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView bullRushHeader = createTextView("Bull Rush", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView overrunHeader = createTextView("Overrun", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        // The maneuver headers shrink to 9 only when the screen is narrow and not wide.
        if (!wideScreen && narrowScreen) {
            grappleHeader.setTextSize(scaleTextSize(9.0F));
            tripHeader.setTextSize(scaleTextSize(9.0F));
            disarmHeader.setTextSize(scaleTextSize(9.0F));
            sunderHeader.setTextSize(scaleTextSize(9.0F));
            bullRushHeader.setTextSize(scaleTextSize(9.0F));
            overrunHeader.setTextSize(scaleTextSize(9.0F));
        }
        try {
            if (compactMode) {
                // In compact mode the blank header cell, the CMB badge and the CMD badge all
                // shrink to 0.0775, keeping the maneuver columns aligned. Change them together.
                maneuversHeaderBlank.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            maneuversHeaderRow.addView(maneuversHeaderBlank);
            maneuversHeaderRow.addView(maneuversHeaderGap1);
            maneuversHeaderRow.addView(grappleHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap2);
            maneuversHeaderRow.addView(tripHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap3);
            maneuversHeaderRow.addView(disarmHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap4);
            maneuversHeaderRow.addView(sunderHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap5);
            maneuversHeaderRow.addView(bullRushHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap6);
            maneuversHeaderRow.addView(overrunHeader);
            maneuversSection.addView(maneuversHeaderRow);
        } catch (Exception e) {}
        TextView maneuversHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            maneuversSection.addView(maneuversHeaderSpacer);
        } catch (Exception e) {}
        LinearLayout cmbManeuverRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmbManeuverBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView cmbManeuverBadgeTitle = createTextView("CMB", (int) (getScreenSize() * 0.135), -1, 17, -1, 20, false);
        try {
            if (compactMode) {
                cmbManeuverBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775),
                        (int) (getScreenSize() * 0.05)));
                cmbManeuverBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            cmbManeuverBadge.addView(cmbManeuverBadgeTitle);
            cmbManeuverRow.addView(cmbManeuverBadge);
        } catch (Exception e) {}
        TextView cmbManeuverRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmbManeuverGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // Attached here rather than in the CMB row block because it needs cmbManeuverRollButton
        // and all maneuver views.
        cmbTempView.setOnClickListener(new CmbTempClickListener(this, cmbTotalView, cmbTempView, cmbRollButton,
                cmbGrappleView, cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView, cmdGrappleView,
                cmdTripView, cmdDisarmView, cmdSunderView, cmdBullRushView, cmdOverrunView, cmbManeuverRollButton));
        // The bonus is captured at build time, using the cmbStatBonus and cmbAdj set above.
        cmbRollButton.setOnClickListener(new CmbCheckClickListener(this, "Cmb check",
                characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj));
        cmbGrappleView.setOnClickListener(new CmbGrappleClickListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbTripView.setOnClickListener(new CmbTripClickListener(this, cmbManeuverRollButton, cmbGrappleView, cmbTripView,
                cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbDisarmView.setOnClickListener(new CmbDisarmClickListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbSunderView.setOnClickListener(new CmbSunderClickListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbBullRushView.setOnClickListener(new CmbBullRushClickListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbOverrunView.setOnClickListener(new CmbOverrunClickListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        // Reselect the maneuver that was active last time.
        try {
            // 1 to 6 map to grapple, trip, disarm, sunder, bull rush and overrun, in that order.
            switch (characterStats.currentCmb) {
                case 1:
                    {
                        cmbGrappleView.performClick();
                        break;
                    }
                case 2:
                    {
                        cmbTripView.performClick();
                        break;
                    }
                case 3:
                    {
                        cmbDisarmView.performClick();
                        break;
                    }
                case 4:
                    {
                        cmbSunderView.performClick();
                        break;
                    }
                case 5:
                    {
                        cmbBullRushView.performClick();
                        break;
                    }
                case 6:
                    {
                        cmbOverrunView.performClick();
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {}
        try {
            cmbManeuverRow.addView(cmbManeuverRowSpacer);
            cmbManeuverRow.addView(cmbGrappleView);
            cmbManeuverRow.addView(cmbManeuverGap1);
            cmbManeuverRow.addView(cmbTripView);
            cmbManeuverRow.addView(cmbManeuverGap2);
            cmbManeuverRow.addView(cmbDisarmView);
            cmbManeuverRow.addView(cmbManeuverGap3);
            cmbManeuverRow.addView(cmbSunderView);
            cmbManeuverRow.addView(cmbManeuverGap4);
            cmbManeuverRow.addView(cmbBullRushView);
            cmbManeuverRow.addView(cmbManeuverGap5);
            cmbManeuverRow.addView(cmbOverrunView);
            cmbManeuverRow.addView(cmbManeuverButtonSpacer);
            cmbManeuverRow.addView(cmbManeuverRollButton);
            maneuversSection.addView(cmbManeuverRow);
        } catch (Exception e) {}
        TextView cmbManeuverSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            maneuversSection.addView(cmbManeuverSectionSpacer);
        } catch (Exception e) {}
        LinearLayout cmdRow = createLinearLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmdBadge = createLinearLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView cmdBadgeTitle = createTextView("CMD", (int) (getScreenSize() * 0.135), -1, 17, -1, 20, false);
        try {
            if (compactMode) {
                cmdBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775),
                        (int) (getScreenSize() * 0.05)));
                cmdBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            cmdBadge.addView(cmdBadgeTitle);
            cmdRow.addView(cmdBadge);
        } catch (Exception e) {}
        TextView cmdRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmdGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        try {
            cmdRow.addView(cmdRowSpacer);
            cmdRow.addView(cmdGrappleView);
            cmdRow.addView(cmdGap1);
            cmdRow.addView(cmdTripView);
            cmdRow.addView(cmdGap2);
            cmdRow.addView(cmdDisarmView);
            cmdRow.addView(cmdGap3);
            cmdRow.addView(cmdSunderView);
            cmdRow.addView(cmdGap4);
            cmdRow.addView(cmdBullRushView);
            cmdRow.addView(cmdGap5);
            cmdRow.addView(cmdOverrunView);
            maneuversSection.addView(cmdRow);
            maneuversRow.addView(maneuversSection);
            sheetLayout.addView(maneuversRow);
        } catch (Exception e) {}
        LinearLayout combatModifiersSection = createLinearLayout(-1, -1, 1, 0, 0, false);
        TextView combatModifiersSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.035), 0, 0, 0, false);
        TextView combatModifiersView = createTextView(String.format("Conditional Combat Modifiers: %s",
                characterStats.conditionalCombatModifiers), -1, -1, 0, -16777216, 12, true);
        combatModifiersView.setPadding(5, 5, 5, 5);
        try {
            combatModifiersSection.addView(combatModifiersSpacer);
            combatModifiersSection.addView(combatModifiersView);
            // Unlike the save modifiers, conditional combat modifiers are shown in compact mode
            // too.
            maneuversRow.addView(combatModifiersSection);
        } catch (Exception e) {}

        // Languages
        LinearLayout languagesSection = createLinearLayout(-1, -1, 1, 0, 0, false);
        languagesSection.setPadding(5, 15, 5, 0);
        TextView languagesHeader = createTextView("Languages", -1, -2, 1, -1, 0, false);
        // -16777216 is 0xFF000000, opaque black.
        languagesHeader.setBackgroundColor(-16777216);
        TextView languagesView = createTextView(characterStats.languages, -1, -2, 0, -16777216, 0, true);
        languagesView.setPadding(5, 0, 5, 0);
        try {
            languagesSection.addView(languagesHeader);
            languagesSection.addView(languagesView);
            sheetLayout.addView(languagesSection);
        } catch (Exception e) {}

        // Weapon proficiencies
        LinearLayout weaponProficienciesSection = createLinearLayout(-1, -1, 1, 0, 0, false);
        weaponProficienciesSection.setPadding(5, 15, 5, 0);
        TextView weaponProficienciesHeader = createTextView("Weapon Proficiencies", -1, -2, 1, -1, 0, false);
        weaponProficienciesHeader.setBackgroundColor(-16777216);
        TextView weaponProficienciesView = createTextView(characterStats.weaponProficiencies, -1, -2, 0, -16777216, 0, true);
        weaponProficienciesView.setPadding(5, 0, 5, 0);
        try {
            weaponProficienciesSection.addView(weaponProficienciesHeader);
            weaponProficienciesSection.addView(weaponProficienciesView);
            // The weapon proficiencies section is built either way, but it is only added when
            // coinageMode is off.
            if (!coinageMode) {
                sheetLayout.addView(weaponProficienciesSection);
            }
        } catch (Exception e) {}
        try {
            // The finished sheet is attached only after every section is filled: sheetLayout into
            // sheetContainer, then the scroll view, then the root layout. Each of these can have
            // only one parent.
            sheetContainer.addView(sheetLayout);
            scrollView.addView(sheetContainer);
            rootLayout.addView(scrollView);
        } catch (Exception e) {}
        return view;
    }
}
