package com.jalnotia.apps.pcgencharactersheet;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.Armor;
import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;

/**
 * Activity that builds the armour sheet for the shared static characterStats.
 */
public class MainActivity extends Activity implements IndexCallback {

    public static int activeSheetId;
    public static boolean optionEnabled = false;
    public static int selectedIndex = 0;
    public static CharacterStats characterStats = new CharacterStats();
    public static boolean characterLoading = false;

    public static boolean compactLayout = false;
    private static int accentColor = Color.parseColor("#33b5e5");
    private static int columnWidth = 0;

    private LinearLayout rootLayout;
    private LinearLayout armourList;
    private ArmorTable armourTable;

    ScrollView scrollView;

    /**
     * Builds one block per armour entry: a header row, a value row, and the special-properties
     * rows when the entry has a description. An empty armour list shows a single label instead.
     * Failures while adding views are ignored, so whatever was added before a failure stays on
     * screen.
     */
    final View buildArmourView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createContentView(inflater, container, savedInstanceState);

        // Compact layout works with a narrower width while the table is built
        if (compactLayout) {
            // This has to happen before any column width is read, because every width below calls
            // getScreenWidth() again. For example, 1080 / 2.25 gives 480, so the name column
            // becomes 249 (0.52 × 480 = 249.6, truncated).
            setScreenWidth((int) (getScreenWidth() / 2.25));
        }

        if (characterStats.armour.size() > 0) {
            int n = 0;
            for (Armor armor : characterStats.armour) {
                LinearLayout armorContainer = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0, true);

                // Create the header row
                LinearLayout armorHeaderRow = createLayout(0, 0, 0, 0, Color.BLACK, false);

                // Header and value rows use the same width fractions, so their columns line up.
                // Change both together. At a width of 1080 the columns are 561, 81, 64, 81, 64 and
                // 64, which together take 85% of the width.
                TextView headerName = createTextView("Name", (int) (getScreenWidth() * 0.520), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                headerName.setPadding(5, 0, 5, 0);
                // This header is built on every pass but only added when the armour has a
                // description.
                TextView headerDescription = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                headerDescription.setPadding(5, 0, 5, 0);
                headerDescription.setBackgroundColor(Color.BLACK);
                TextView headerType = createTextView("Type", (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerArmourBonus = createTextView("Armor Bonus", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerMaxDexBonus = createTextView("Max Dex Bonus", (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerCheckPenalty = createTextView("Check Penalty", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerSpellFailure = createTextView("Spell Failure", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                try {
                    armorHeaderRow.addView(headerName);
                    // Compact mode shows only the name and armour bonus columns. The value row
                    // below must add its views in the same order as this header.
                    if (!compactLayout) {
                        armorHeaderRow.addView(headerType);
                    }
                    if (compactLayout) {
                        // In compact mode the bonus fills the rest of the row, right-aligned,
                        // instead of using its computed width.
                        headerArmourBonus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        headerArmourBonus.setGravity(Gravity.RIGHT);
                        headerArmourBonus.setPadding(0, 0, 5, 0);
                    }
                    armorHeaderRow.addView(headerArmourBonus);
                    if (!compactLayout) {
                        armorHeaderRow.addView(headerMaxDexBonus);
                        armorHeaderRow.addView(headerCheckPenalty);
                        armorHeaderRow.addView(headerSpellFailure);
                    }
                    armorContainer.addView(armorHeaderRow);
                } catch (Exception ignored) {

                }

                // Create the text row
                LinearLayout armorRow = createLayout(0, 0, 0, 0, Color.TRANSPARENT, false);

                TextView name = createTextView(armor.name, (int) (getScreenWidth() * 0.520), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                name.setPadding(5, 0, 5, 0);
                TextView description = createTextView(armor.description, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                description.setPadding(5, 0, 5, 0);
                TextView type = createTextView(armor.type, (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView armourBonus = createTextView(armor.armorBonus, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView maxDexBonus = createTextView(armor.maxDexBonus, (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView checkPenalty = createTextView(armor.checkPenalty, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView spellFailure = createTextView(armor.spellFailure, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

                // n counts armour blocks, so the first, third and later odd-numbered blocks are
                // shaded. The description is shaded separately because it is not inside armorRow.
                if (n % 2 == 0) {
                    armorRow.setBackgroundColor(Color.LTGRAY);
                    description.setBackgroundColor(Color.LTGRAY);
                }
                n++;
                try {
                    armorRow.addView(name);
                    if (!compactLayout) {
                        armorRow.addView(type);
                    }
                    if (compactLayout) {
                        armourBonus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        armourBonus.setGravity(Gravity.RIGHT);
                        armourBonus.setPadding(0, 0, 60, 0);
                    }
                    armorRow.addView(armourBonus);
                    if (!compactLayout) {
                        armorRow.addView(maxDexBonus);
                        armorRow.addView(checkPenalty);
                        armorRow.addView(spellFailure);
                    }
                    armorContainer.addView(armorRow);
                } catch (Exception ignored) {

                }

                // If the armour has a special property description, create the row
                if (armor.description != null && !armor.description.equalsIgnoreCase("")) {
                    try {
                        armorContainer.addView(headerDescription);
                        armorContainer.addView(description);
                    } catch (Exception ignored) {

                    }
                }

                // Set the layout parameters for the container
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Leaves a 20-pixel gap below each armour block.
                lp1.setMargins(0, 0, 0, 20);
                armorContainer.setLayoutParams(lp1);

                // Add the container to the layout
                try {
                    armourList.addView(armorContainer);
                } catch (Exception ignored) {

                }
            }
            // The table is attached only after every block is built. These views are fields, so
            // each can hold only one parent.
            try {
                armourTable.addView(armourList);
                scrollView.addView(armourTable);
                rootLayout.addView(scrollView);
            } catch (Exception ignored) {

            }
        }
        else {
            // When characterStats.name is null, String.format writes "null" into the label.
            TextView armourLabel = createTextView(String.format("%s has no armour", characterStats.name), 0, 0, 0, Color.BLACK, 0, false);
            armourLabel.setPadding(5, 5, 5, 5);
            try {
                armourList.addView(armourLabel);
                armourTable.addView(armourList);
                scrollView.addView(armourTable);
                rootLayout.addView(scrollView);
            } catch (Exception ignored) {

            }
        }

        if (compactLayout) {
            setScreenWidth(activeSheetId);
        }

        return rootView;
    }

    public static void setColumnWidth(int width) {
        columnWidth = width;
    }

    public static int getAccentColor() {
        return MainActivity.accentColor;
    }

}
