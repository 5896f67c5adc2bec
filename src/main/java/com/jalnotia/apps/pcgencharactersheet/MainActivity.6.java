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

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;
import java.util.List;

/**
 * Builds the attacks page: one table per weapon, with bonuses and damage rewritten from the stored
 * strings plus the temporary adjustments in characterStats.
 */
public class MainActivity extends Activity implements IndexCallback {

        /**
         * These fields are static, so they are shared by every instance of this activity. This
         * method reads compactLayout and savedScreenWidth but not compactMode.
         */
        public static int savedScreenWidth;
        public static boolean compactMode = false;
        public static int scrollPosition = 0;
        /**
         * The single character record read by the page builders. Its debugNotes field is written
         * by the attacks page.
         */
        public static CharacterStats characterStats = new CharacterStats();
        public static boolean compactLayout = false;

        private LinearLayout rootLayout;

        private LinearLayout armourList;

        private ArmorTable armourTable;

        ScrollView scrollView;

    // -------------------------------------------------------------- //
    // -------------------------------------------------- GUI FUNCTIONS
    // -------------------------------------------------------------- //

        // --------- ATTACKS PAGE --------- //
        final View createAttacksView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The returned view is the one createContentView built. The hint bar and tables go
            // into rootLayout through the field views, not into rollView itself.
            final View rollView = createContentView(inflater, container, savedInstanceState);

            TextView descriptionView = createTextView("Touch here for Melee Attack definitions (1H-P etc...)", LinearLayout.LayoutParams.MATCH_PARENT, (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.RIGHT, getAccentColor(), 10, false);
            descriptionView.setPadding(10, 5, 10, 10);
            descriptionView.setBackgroundColor(Color.BLACK);
            descriptionView.setOnClickListener(new MeleeAttacksKeyListener(this));
            try {
                // A failure to attach the hint bar is swallowed, so the tables are still built
                // below it.
                rootLayout.addView(descriptionView);
            } catch (Exception ignored) {}

            // characterStats is static and outlives this call, so debugNotes is cleared before any
            // weapon is processed. Without this, notes from every earlier build of the page would
            // pile up.
            characterStats.debugNotes = "";

            // An empty list shows a single "has no attacks" line instead of tables. A null weapons
            // list throws here, outside any try.
            if (characterStats.weapons.size() > 0 ) {
                int tableNo = 0;

                // The cast is unchecked. An element that is not a Weapon throws ClassCastException
                // inside the loop, which no catch covers.
                for (Weapon weapon : (List<Weapon>) characterStats.weapons) {
                    // Unarmed is tested first, so an unarmed weapon gets the short table even if
                    // its melee or ranged flags are also set.
                    if (weapon.unarmed) {
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, Color.BLACK, false);
                        /*Top row columns:
                        *
                        * Name        Total Attack Bonus      Damage      Critical        Reach
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.415), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);

                        TextView headerView2 = createTextView("Total Attack Bonus", (int)(getScreenWidth() * 0.135), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Damage", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Critical", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView5 = createTextView("Reach", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);

                        // Widths are fractions of getScreenWidth(). In the wide layout they add up
                        // to 0.415 + 0.135 + 3 × 0.1 = 0.85. Compact narrows the first four to
                        // 0.12 + 0.1 + 0.09 + 0.09 = 0.40 and leaves Reach out.
                        try {
                            if (compactLayout) {
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView2.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView3.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                            }
                            headersRow.addView(headerView1);
                            headersRow.addView(headerView2);
                            headersRow.addView(headerView3);
                            headersRow.addView(headerView4);
                            // Reach is attached only in the wide layout. Row 1 below makes the
                            // same choice, so headers and cells stay paired column for column.
                            if (!compactLayout) {
                                headersRow.addView(headerView5);
                            }
                            table.addView(headersRow);
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.415), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.WHITE, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        cell1Row1.setBackgroundColor(Color.BLACK);

                        String newBonus1 = "";
                        try {
                            // "N/A" and "" pass through unchanged. A null bonus1HP throws inside
                            // this try, and the bonus text stays empty.
                            if (weapon.bonus1HP.equalsIgnoreCase("N/A") || weapon.bonus1HP.equalsIgnoreCase("")) {
                                newBonus1 = weapon.bonus1HP;
                            } else {
                                String[] tempBonus = weapon.bonus1HP.split("/");
                                for (int i = 0; i < tempBonus.length; i++) {
                                    if (tempBonus[i].contains("+")) {
                                        // A part that contains '+' is taken to start with it:
                                        // substring(1) drops that first character before parsing.
                                        // A part without '+', such as "-2", is parsed whole with
                                        // its sign.
                                        if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                            // A sum that is zero or more gets an explicit "+", so
                                            // zero prints as "+0". A negative sum gets its "-"
                                            // from %d. Example: "+6/+1" with tempMeleeAdj 1 and
                                            // tempStrengthAdj 2 gives "+9/+4". "+1" with a total
                                            // adjustment of −3 gives "-2".
                                            tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                        else {
                                            tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                    }
                                    else {
                                        if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                            tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                        else {
                                            tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                    }

                                    // Parts are joined again with "/" between them and none after
                                    // the last. If a part fails to parse, the loop ends there and
                                    // the text keeps the parts joined so far, trailing "/"
                                    // included. For example, "+6/x" with no adjustment leaves
                                    // "+6/".
                                    newBonus1 = newBonus1 + tempBonus[i];

                                    if (i != tempBonus.length - 1) {
                                        newBonus1 = newBonus1 + "/";
                                    }
                                }
                            }
                        } catch (Exception ignored) {}

                        String newDamage = "";
                        try {
                            // The damage string is split at its first '+' into dice and modifier.
                            // Only tempStrengthAdj is applied here, never tempMeleeAdj. Example:
                            // "1d6+3" with tempStrengthAdj 2 gives "1d6+5".
                            if (weapon.damage1HP.contains("+")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                int tempBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                // Unlike the attack bonus, a zero total drops the modifier instead
                                // of printing "+0". "1d6+2" with tempStrengthAdj −2 gives "1d6".
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            } else if (weapon.damage1HP.contains("-")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                // The substring starts at the '-', so Integer.valueOf reads a
                                // negative number. "1d4-1" is −1, and with tempStrengthAdj 3 it
                                // becomes "1d4+2".
                                int tempBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            } else {
                                // A string with neither sign counts as modifier 0. "1d3" with
                                // tempStrengthAdj −1 becomes "1d3-1".
                                String tempDice = weapon.damage1HP;
                                int tempBonus = 0;
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure records the weapon name, raw damage1HP and the
                            // exception in debugNotes. newDamage is then empty, so both the cell
                            // and its listener get "".
                            characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s", weapon.name, weapon.damage1HP, "", e.toString());
                            newDamage = "";
                        }

                        TextView cell2Row1 = createTextView(newBonus1, (int)(getScreenWidth() * 0.135), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                        // The plain blue background goes on first and is replaced below by the
                        // grey-bordered one when either adjustment added into the bonus is
                        // non-zero. The grey border marks a bonus that differs from the stored
                        // one.
                        cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                        if (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0) {
                            cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                        }
                        // The listener gets the adjusted bonus and damage and criticalRangeLower,
                        // not the criticalRange text shown in the Critical column.
                        cell2Row1.setOnClickListener(new RollDetailItemOne(this, String.format("%s", weapon.name), newBonus1, newDamage, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                        TextView cell3Row1 = createTextView(newDamage, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        // The damage text only takes tempStrengthAdj, so only that adjustment
                        // shades this cell.
                        if (characterStats.tempStrengthAdj != 0) {
                            cell3Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                        }
                        TextView cell4Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        TextView cell5Row1 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);

                        // tableNo counts every weapon in all three branches, so shading alternates
                        // table by table whatever the weapon kind. Tables 0, 2, 4 and so on are
                        // light grey, and the first one always is.
                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (compactLayout) {
                                // Compact widths here match the header row above: 0.12, 0.1, 0.09,
                                // 0.09. The bonus cell keeps its fixed height of 3% of the screen
                                // width.
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell2Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                cell3Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell4Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                            }

                            row1.addView(cell1Row1);
                            row1.addView(cell2Row1);
                            row1.addView(cell3Row1);
                            row1.addView(cell4Row1);
                            // Reach cell joins the row only in the wide layout, matching the
                            // header.
                            if (!compactLayout) {
                                row1.addView(cell5Row1);
                            }
                            table.addView(row1);
                        }
                        catch(Exception ignored){}

                        // ------ row 2 special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5, 0, 5, 0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, 0, 0, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        // The counter moves on only after every shading test for this weapon has
                        // used it.
                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        // A 20-pixel bottom margin separates one weapon table from the next.
                        design.setMargins(0, 0, 0, 20);
                        table.setLayoutParams(design);

                        try {
                            // armourList is a field. Tables for all weapons pile up in it in list
                            // order until it is attached at the end.
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    } else if (!weapon.melee && !weapon.ranged) {
                        // A weapon that is neither unarmed, melee nor ranged gets this four-column
                        // table, plus a Hand/Range/Type/Size block in the wide layout.
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, 0, false);
                        headersRow.setBackgroundColor(Color.BLACK);
                        /*Top row columns:
                        *
                        * Name        Total Attack Bonus      Damage      Critical
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);
                        // Wide widths: 0.45 + 3 × 0.134 = 0.852 of the screen width.
                        TextView headerView2 = createTextView("Total Attack Bonus", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Damage", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Critical", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            // Both layouts attach the same four headers. Compact only resizes them
                            // to 0.12, 0.1, 0.09 and 0.09 and changes their gravity first.
                            if (!compactLayout) {
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                table.addView(headersRow);
                            }
                            else {
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView2.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView3.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView1.setGravity(Gravity.BOTTOM);
                                headerView3.setGravity(81);
                                headerView4.setGravity(81);
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                table.addView(headersRow);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.45), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL, Color.WHITE, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        cell1Row1.setBackgroundColor(Color.BLACK);

                        String newBonus1 = "";
                        // The split runs before the try, so bonus1HP must be non-null here. There
                        // is no "N/A" test in this branch. "N/A" splits into "N" and "A", the
                        // first parse throws and the bonus text stays empty.
                        String[] tempBonus = weapon.bonus1HP.split("/");
                        try {
                            for (int i=0;i<tempBonus.length;i++) {
                                if (tempBonus[i].contains("+")) {
                                    if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                        tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                    else {
                                        tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                }
                                else {
                                    if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                        tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                    else {
                                        tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                }

                                newBonus1 = newBonus1 + tempBonus[i];

                                if (i != tempBonus.length-1) {
                                    newBonus1 = newBonus1 + "/";
                                }
                            }
                        } catch (Exception ignored) {}

                        // Same three-way damage rule as the unarmed table: split at the first
                        // sign, add tempStrengthAdj, and drop a zero modifier.
                        String newDamage = "";
                        try {
                            if (weapon.damage1HP.contains("+")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                int tempDamageBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                            else if (weapon.damage1HP.contains("-")){
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                int tempDamageBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                            else {
                                String tempDice = weapon.damage1HP;
                                int tempDamageBonus = 0;
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                        } catch (Exception e) {
                            characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s", weapon.name, weapon.damage1HP, "", e.toString());
                            newDamage = "";
                        }

                        TextView cell2Row1 = createTextView(newBonus1, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                        if (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0) {
                            cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                        }
                        // The listener gets the adjusted bonus and damage, paired with
                        // criticalRangeLower and criticalMultiplier.
                        cell2Row1.setOnClickListener(new WeaponMenuItemListener(this, String.format("%s", weapon.name), newBonus1, newDamage, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));
                        TextView cell3Row1 = createTextView(weapon.damage1HP, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        if (characterStats.tempStrengthAdj != 0) {
                            cell3Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                        }
                        TextView cell4Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);

                        // Shading follows the same even-tableNo rule as every other table.
                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                table.addView(row1);
                            }
                            else {
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell2Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell3Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell4Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                table.addView(row1);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 2 headers
                        LinearLayout row2 = createLayout(0, 0, 0, 0, 0, false);
                        row2.setBackgroundColor(Color.BLACK);

                        // This blank leading cell pushes Hand, Range, Type and Size under the
                        // right-hand columns. Widths are 0.317 + 4 × 0.134 = 0.853, level with row
                        // 1's 0.852.
                        TextView cell1Row2 = createTextView(null, (int)(getScreenWidth() * 0.317), LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                        TextView cell2Row2 = createTextView("Hand", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell3Row2 = createTextView("Range", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell4Row2 = createTextView("Type", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell5Row2 = createTextView("Size", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            // Compact layout leaves out this header row and row 3 entirely. Only
                            // Name through Critical are shown there.
                            if (!compactLayout) {
                                row2.addView(cell1Row2);
                                row2.addView(cell2Row2);
                                row2.addView(cell3Row2);
                                row2.addView(cell4Row2);
                                row2.addView(cell5Row2);
                                table.addView(row2);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 3
                        LinearLayout row3 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row3 = createTextView(null, (int)(getScreenWidth() * 0.317), LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                        cell1Row3.setBackgroundColor(Color.BLACK);
                        TextView cell2Row3 = createTextView(weapon.hand, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        // The Range column shows weapon.reach.
                        TextView cell3Row3 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        TextView cell4Row3 = createTextView(weapon.type, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                        TextView cell5Row3 = createTextView(weapon.size, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);

                        if (tableNo % 2 == 0) {
                            row3.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row3.addView(cell1Row3);
                                row3.addView(cell2Row3);
                                row3.addView(cell3Row3);
                                row3.addView(cell4Row3);
                                row3.addView(cell5Row3);
                                table.addView(row3);
                            }
                        }
                        catch(Exception ignored){}

                        // ------ row 4 special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5,0,5,0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, 0, 0, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        design.setMargins(0, 0, 0, 20);
                        table.setLayoutParams(design);

                        try {
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    } else {
                        // Melee and/or ranged weapons. A summary row (Name, Hand, Type, Size,
                        // Critical, Reach) comes first, then a melee section if melee, then a
                        // ranged section if ranged.
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, Color.BLACK, false);
                        /*Top row columns:
                        *
                        * Name        Hand      Type      Size      Critical        Reach
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);
                        // Wide widths: 0.45 + 0.1 + 4 × 0.075 = 0.85.
                        TextView headerView2 = createTextView("Hand", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Type", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Size", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView5 = createTextView("Critical", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView6 = createTextView("Reach", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            if (!compactLayout) {
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                headersRow.addView(headerView5);
                                headersRow.addView(headerView6);
                            }
                            else {
                                // Compact keeps only Name, widened to 0.325, and Critical. The
                                // other four headers are built but never attached.
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * .325), LinearLayout.LayoutParams.WRAP_CONTENT));
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView5);
                            }
                            table.addView(headersRow);
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        TextView cell2Row1 = createTextView(weapon.hand, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell3Row1 = createTextView(weapon.type, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell4Row1 = createTextView(weapon.size, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell5Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell6Row1 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                row1.addView(cell5Row1);
                                row1.addView(cell6Row1);
                                table.addView(row1);
                            }
                            else {
                                // Compact row mirrors the header: only the name at 0.325 and the
                                // critical cell.
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * .325), LinearLayout.LayoutParams.WRAP_CONTENT));
                                row1.addView(cell1Row1);
                                row1.addView(cell5Row1);
                                table.addView(row1);
                            }
                        }
                        catch(Exception ignored){}

                        if (weapon.melee) {
                            // ----- row 2 headers
                            LinearLayout row2 = createLayout(0, 0, 0, 0, Color.BLACK, false);

                            // row3 is the compact container. It is a horizontal strip holding the
                            // "Melee" label, then row2, row4 and row5, each turned vertical so
                            // that it becomes a column. In the wide layout it is never attached.
                            LinearLayout row3 = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);

                            // Label width 0.25 matches the "Bonus  " and "Damage  " caption cells
                            // below. With six 0.1 columns each wide row spans 0.25 + 6 × 0.1 =
                            // 0.85.
                            TextView cell1Row2 = createTextView("Melee", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            cell1Row2.setPadding(5,0,5,0);
                            TextView cell2Row2 = createTextView("1H-P", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell3Row2 = createTextView("1H-O", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell4Row2 = createTextView("2H", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell5Row2 = createTextView("2W-P-(OH)", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell6Row2 = createTextView("2W-P-(OL)", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell7Row2 = createTextView("2W-OH", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                            try {
                                if (!compactLayout) {
                                    // A view can have only one parent. The label goes into row2 in
                                    // the wide layout and into row3 in the compact one, never
                                    // both. A second addView would throw IllegalStateException,
                                    // and the catch would drop the rest of this block.
                                    row2.addView(cell1Row2);
                                }
                                if (compactLayout) {
                                    // A blank cell takes the first slot of the compact header
                                    // column. In the row4 and row5 columns that slot holds the
                                    // "Bonus" and "Damage" captions.
                                    row2.addView(createTextView(null, (int) (getScreenWidth() * .075), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false));
                                }
                                row2.addView(cell2Row2);
                                row2.addView(cell3Row2);
                                row2.addView(cell4Row2);
                                row2.addView(cell5Row2);
                                row2.addView(cell6Row2);
                                row2.addView(cell7Row2);
                                if (compactLayout) {
                                    cell1Row2.setBackgroundColor(Color.BLACK);
                                    row3.addView(cell1Row2);
                                    cell1Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.125), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell3Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell4Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell5Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell6Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell7Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell2Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell3Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell4Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell5Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell6Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell7Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell1Row2.setPadding(5, 0, 0, 0);
                                    cell2Row2.setPadding(0, 0, 5, 0);
                                    cell3Row2.setPadding(0, 0, 5, 0);
                                    cell4Row2.setPadding(0, 0, 5, 0);
                                    cell5Row2.setPadding(0, 0, 5, 0);
                                    cell6Row2.setPadding(0, 0, 5, 0);
                                    cell7Row2.setPadding(0, 0, 5, 0);
                                    // Turning row2 vertical stacks the six stance headers into one
                                    // column. In compact it then sits inside row3 beside the value
                                    // columns, not directly in the table.
                                    row2.setOrientation(LinearLayout.VERTICAL);
                                    row3.addView(row2);
                                } else {
                                    table.addView(row2);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 4
                            LinearLayout row4 = createLayout(0, 0, 0, 0, 0, false);

                            // "N/A" and "" both become "N/A" here, so the later
                            // equalsIgnoreCase("N/A") tests also cover empty input.
                            String newBonus1 = "";
                            try {
                                if (weapon.bonus1HP.equalsIgnoreCase("N/A") || weapon.bonus1HP.equalsIgnoreCase("")) {
                                    newBonus1 = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus1HP.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus1 = newBonus1 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus1 = newBonus1 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            String newDamage1HP = "";
                            String newDamage1HO = "";
                            String newDamage2H = "";
                            String newDamage2WPOH = "";
                            String newDamage2WPOL = "";
                            String newDamage2WOH = "";

                            try {
                                // Without one-handed damage only the 2H text is derived. The other
                                // five stay empty until the "N/A" pass after the branch.
                                if (weapon.damage1HP.equalsIgnoreCase("N/A") || weapon.damage1HP.equalsIgnoreCase("")) {
                                    // no one-handed damage: only the two-handed value is worked out
                                    String tempDice;
                                    int tempBonus2h;
                                    if (weapon.damage2H.contains("+")) {
                                        tempDice = weapon.damage2H.substring(0, weapon.damage2H.indexOf("+"));
                                        // With no one-handed damage, the stored 2H modifier
                                        // already holds floor(strengthModTemp × 1.5). That part is
                                        // taken out and floor((strengthModTemp + tempStrengthAdj)
                                        // × 1.5) is put back in. Example: "2d6+4" with
                                        // strengthModTemp 3 and tempStrengthAdj 2 gives 4 −
                                        // floor(4.5) + floor(7.5) = 4 − 4 + 7 = 7, so "2d6+7".
                                        // With tempStrengthAdj 0 the two floors cancel and the
                                        // stored modifier comes back unchanged.
                                        tempBonus2h = (int) ((Integer.valueOf(weapon.damage2H.substring(weapon.damage2H.indexOf("+") + 1)) - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    } else if (weapon.damage2H.contains("-")) {
                                        tempDice = weapon.damage2H.substring(0, weapon.damage2H.indexOf("-"));
                                        // This is the same rebasing for a stored negative
                                        // modifier. The substring starts at the '-', so
                                        // Integer.valueOf reads it as negative. Math.floor rounds
                                        // toward negative infinity, so with strengthModTemp −1 the
                                        // strength part is floor(−1.5) = −2, not −1. "1d10-1" with
                                        // no adjustment stays at −1 − (−2) + (−2) = −1.
                                        tempBonus2h = (int) ((Integer.valueOf(weapon.damage2H.substring(weapon.damage2H.indexOf("-"))) - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    } else {
                                        tempDice = weapon.damage2H;
                                        // With no sign in the stored string the modifier starts at
                                        // 0, so only the change in the 1.5× strength part shows.
                                        // Example: strengthModTemp 2 and tempStrengthAdj 2 give 0
                                        // − floor(3) + floor(6) = 3, so "<dice>+3".
                                        tempBonus2h = (int) ((0 - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    }

                                    if (tempBonus2h > 0) {
                                        newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                    } else if (tempBonus2h < 0) {
                                        newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                    } else {
                                        newDamage2H = String.format("%s", tempDice);
                                    }
                                } else {
                                    String tempDice;
                                    int tempBonus1h;
                                    int tempBonusBase;
                                    int tempBonus2h;
                                    int tempBonusOffHand;

                                    if (weapon.damage1HP.contains("+")) {
                                        tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                        tempBonus1h = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                        // tempBonusBase takes the whole strength modifier back out
                                        // of the one-handed modifier. What is left is the
                                        // non-strength part, and the two-handed and off-hand
                                        // values are rebuilt from it.
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        // Worked numbers for "1d8+4" with strengthModTemp 3 and
                                        // tempStrengthAdj 2 (combined strength 5): base = 4 − 3 =
                                        // 1, two-handed = 1 + floor(7.5) = 8 and off hand = 1 +
                                        // floor(2.5) = 3. The one-handed primary is 4 + 2 = 6.
                                        // Texts: 1H-P "1d8+6", 1H-O "1d8+3", 2H "1d8+8".
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        // Off hand uses half the combined strength, floored toward
                                        // negative infinity. A combined strength of −3 gives
                                        // floor(−1.5) = −2.
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        // The one-handed primary adds the temporary adjustment
                                        // straight to the stored modifier, because full strength
                                        // is already in it. Both two-weapon primary columns,
                                        // 2W-P-(OH) and 2W-P-(OL), get exactly the same text as
                                        // 1H-P.
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        // The off-hand text goes into both 1H-O and 2W-OH. Zero
                                        // drops the modifier and leaves only the dice.
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        // For a light melee weapon the 2H column repeats the
                                        // one-handed primary value instead of the 1.5× strength
                                        // figure.
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    } else if (weapon.damage1HP.contains("-")) {
                                        tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                        // The substring starts at the '-', so tempBonus1h is
                                        // negative. Example: "1d6-1" with strengthModTemp −1 gives
                                        // base 0, two-handed floor(−1.5) = −2 and off hand
                                        // floor(−0.5) = −1.
                                        tempBonus1h = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    } else {
                                        tempDice = weapon.damage1HP;
                                        // No modifier counts as 0, so the base becomes
                                        // −strengthModTemp. Example: "1d4" with strengthModTemp 2
                                        // and no adjustment gives base −2, two-handed −2 + 3 = 1
                                        // ("1d4+1"), off hand −2 + 1 = −1 ("1d4-1"), and the
                                        // primary stays "1d4".
                                        tempBonus1h = 0;
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    }
                                }
                                // These overrides must come after all the derivation above, or the
                                // derived text would overwrite them. They test each column's own
                                // stored string, not the derived one. A column shows "N/A"
                                // whenever its stored string is "N/A" or empty, even though its
                                // text was built from damage1HP. An exception earlier in this try
                                // skips every override.
                                if (weapon.damage1HP.equalsIgnoreCase("N/A") || weapon.damage1HP.equalsIgnoreCase("")) {
                                    newDamage1HP = "N/A";
                                }
                                if (weapon.damage1HO.equalsIgnoreCase("N/A") || weapon.damage1HO.equalsIgnoreCase("")) {
                                    newDamage1HO = "N/A";
                                }
                                if (weapon.damage2H.equalsIgnoreCase("N/A") || weapon.damage2H.equalsIgnoreCase("")) {
                                    newDamage2H = "N/A";
                                }
                                if (weapon.damage2WPOH.equalsIgnoreCase("N/A") || weapon.damage2WPOH.equalsIgnoreCase("")) {
                                    newDamage2WPOH = "N/A";
                                }
                                if (weapon.damage2WPOL.equalsIgnoreCase("N/A") || weapon.damage2WPOL.equalsIgnoreCase("")) {
                                    newDamage2WPOL = "N/A";
                                }
                                if (weapon.damage2WOH.equalsIgnoreCase("N/A") || weapon.damage2WOH.equalsIgnoreCase("")) {
                                    newDamage2WOH = "N/A";
                                }
                                // Each weapon that gets through appends its name followed by "all
                                // ok", with no separator between weapons.
                                characterStats.debugNotes = characterStats.debugNotes + weapon.name + "all ok";
                            } catch (Exception e) {
                                // On failure the note holds the weapon name, its raw damage1HP,
                                // every derived damage text reached so far and the exception.
                                // Texts not reached stay empty, and the "N/A" pass above does not
                                // run for this weapon.
                                characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s", weapon.name, weapon.damage1HP, newDamage1HP, newDamage1HO, newDamage2H, newDamage2WPOH, newDamage2WPOL, newDamage2WOH, e.toString());
                            }

                            // The two trailing spaces keep the right-aligned caption off the first
                            // value cell. Compact swaps in "Bonus" without them and centres it.
                            TextView cell1Row4 = createTextView("Bonus  ", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.RIGHT, Color.BLACK, 0, false);
                            TextView cell2Row4 = createTextView(newBonus1, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            // A bonus longer than 11 characters gets a smaller font.
                            // "+16/+11/+6/+1" is 13 characters and is shrunk; "+11/+6/+1" is 9 and
                            // keeps the default.
                            if (newBonus1.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                fontsize = scaleTextSize(fontsize);
                                cell2Row4.setTextSize(fontsize);
                            }
                            // "N/A" cells keep the plain background and black text. Only real
                            // values get blue with white text, and the grey border when an
                            // adjustment applies.
                            if (!newBonus1.equalsIgnoreCase("N/A")) {
                                cell2Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell2Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus1.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell2Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // Each bonus cell's listener gets the bonus and damage of the same
                            // column. Here 1H-P is paired with newDamage1HP.
                            cell2Row4.setOnClickListener(new RollDetailItemTwo(this, String.format("%s", weapon.name), newBonus1, newDamage1HP, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus1O = "";
                            // This test sits outside any try, so bonus1HO must be non-null. "N/A"
                            // and "" both give "N/A", while a parse failure inside the try leaves
                            // the parts joined so far.
                            if (!weapon.bonus1HO.equalsIgnoreCase("N/A") && !weapon.bonus1HO.equalsIgnoreCase("")) {
                                String[] tempBonus = weapon.bonus1HO.split("/");
                                try {
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus1O = newBonus1O + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus1O = newBonus1O + "/";
                                        }
                                    }
                                } catch (Exception ignored) {}
                            } else {
                                newBonus1O = "N/A";
                            }

                            TextView cell3Row4 = createTextView(newBonus1O, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus1O.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell3Row4.setTextSize(fontsize);
                            }
                            if (!newBonus1O.equalsIgnoreCase("N/A")) {
                                cell3Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell3Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus1O.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell3Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 1H-O bonus paired with newDamage1HO.
                            cell3Row4.setOnClickListener(new RollDetailItemThree(this, String.format("%s", weapon.name), newBonus1O, newDamage1HO, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2 = "";
                            try {
                                if (weapon.bonus2H.equalsIgnoreCase("N/A") || weapon.bonus2H.equalsIgnoreCase("")) {
                                    newBonus2 = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2H.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2 = newBonus2 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2 = newBonus2 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell4Row4 = createTextView(newBonus2, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell4Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2.equalsIgnoreCase("N/A")) {
                                cell4Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell4Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell4Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2H bonus paired with newDamage2H, which for a light melee weapon is
                            // the one-handed primary value.
                            cell4Row4.setOnClickListener(new RollDetailItemFour(this, String.format("%s", weapon.name), newBonus2, newDamage2H, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WPOH = "";
                            try {
                                if (weapon.bonus2WPOH.equalsIgnoreCase("N/A") || weapon.bonus2WPOH.equalsIgnoreCase("")) {
                                    newBonus2WPOH = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WPOH.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WPOH = newBonus2WPOH + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WPOH = newBonus2WPOH + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell5Row4 = createTextView(newBonus2WPOH, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WPOH.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell5Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WPOH.equalsIgnoreCase("N/A")) {
                                cell5Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell5Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WPOH.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell5Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-P-(OH) bonus paired with newDamage2WPOH, whose text equals the
                            // 1H-P damage.
                            cell5Row4.setOnClickListener(new SpellMenuItemListener(this, String.format("%s", weapon.name), newBonus2WPOH, newDamage2WPOH, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WPOL = "";
                            try {
                                if (weapon.bonus2WPOL.equalsIgnoreCase("N/A") || weapon.bonus2WPOL.equalsIgnoreCase("")) {
                                    newBonus2WPOL = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WPOL.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WPOL = newBonus2WPOL + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WPOL = newBonus2WPOL + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell6Row4 = createTextView(newBonus2WPOL, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WPOL.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell6Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WPOL.equalsIgnoreCase("N/A")) {
                                cell6Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell6Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WPOL.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell6Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-P-(OL) bonus paired with newDamage2WPOL.
                            cell6Row4.setOnClickListener(new FeatMenuItemListener(this, String.format("%s", weapon.name), newBonus2WPOL, newDamage2WPOL, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WOH = "";
                            try {
                                if (weapon.bonus2WOH.equalsIgnoreCase("N/A") || weapon.bonus2WOH.equalsIgnoreCase("")) {
                                    newBonus2WOH = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WOH.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WOH = newBonus2WOH + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WOH = newBonus2WOH + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell7Row4 = createTextView(newBonus2WOH, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WOH.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell7Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WOH.equalsIgnoreCase("N/A")) {
                                cell7Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell7Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WOH.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell7Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-OH bonus paired with newDamage2WOH, the off-hand damage text.
                            cell7Row4.setOnClickListener(new ArmorMenuItemListener(this, String.format("%s", weapon.name), newBonus2WOH, newDamage2WOH, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            if (tableNo % 2 == 0) {
                                row4.setBackgroundColor(Color.LTGRAY);
                            }
                            cell1Row4.setBackgroundColor(Color.BLACK);
                            cell1Row4.setTextColor(Color.WHITE);

                            try {
                                // All seven cells go into row4 before the layout choice. Compact
                                // only changes the caption afterwards and sends row4 into row3
                                // instead of the table.
                                row4.addView(cell1Row4);
                                row4.addView(cell2Row4);
                                row4.addView(cell3Row4);
                                row4.addView(cell4Row4);
                                row4.addView(cell5Row4);
                                row4.addView(cell6Row4);
                                row4.addView(cell7Row4);
                                if (!compactLayout) {
                                    table.addView(row4);
                                }
                                else {
                                    cell1Row4.setText("Bonus");
                                    cell1Row4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT));
                                    cell1Row4.setPadding(0,0,0,0);
                                    cell1Row4.setGravity(Gravity.CENTER_HORIZONTAL);
                                    row4.setOrientation(LinearLayout.VERTICAL);
                                    // row3 is not added to the table here. That happens once row5
                                    // is in it as well.
                                    row3.addView(row4);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 5
                            LinearLayout row5 = createLayout(0, 0, 0, 0, 0, false);

                            TextView cell1Row5 = createTextView("Damage  ", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT, Color.BLACK, 0, false);
                            TextView cell2Row5 = createTextView(newDamage1HP, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell3Row5 = createTextView(newDamage1HO, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell4Row5 = createTextView(newDamage2H, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell5Row5 = createTextView(newDamage2WPOH, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell6Row5 = createTextView(newDamage2WPOL, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell7Row5 = createTextView(newDamage2WOH, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            // Damage cells are shaded only when tempStrengthAdj is non-zero and
                            // never when the text is "N/A". tempMeleeAdj never changes damage.
                            if (characterStats.tempStrengthAdj != 0) {
                                if (!newDamage1HP.equalsIgnoreCase("N/A")) {
                                    cell2Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage1HO.equalsIgnoreCase("N/A")) {
                                    cell3Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2H.equalsIgnoreCase("N/A")) {
                                    cell4Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WPOH.equalsIgnoreCase("N/A")) {
                                    cell5Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WPOL.equalsIgnoreCase("N/A")) {
                                    cell6Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WOH.equalsIgnoreCase("N/A")) {
                                    cell7Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                            }

                            if (tableNo % 2 == 0) {
                                row5.setBackgroundColor(Color.LTGRAY);
                            }
                            cell1Row5.setBackgroundColor(Color.BLACK);
                            cell1Row5.setTextColor(Color.WHITE);

                            try {
                                row5.addView(cell1Row5);
                                row5.addView(cell2Row5);
                                row5.addView(cell3Row5);
                                row5.addView(cell4Row5);
                                row5.addView(cell5Row5);
                                row5.addView(cell6Row5);
                                row5.addView(cell7Row5);
                                if (compactLayout) {
                                    // The compact caption drops its trailing spaces and is
                                    // centred. Value cells get a fixed height of 3% of the screen
                                    // width, matching the bonus cells in the neighbouring column.
                                    cell1Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT));
                                    cell1Row5.setText("Damage");
                                    cell1Row5.setPadding(0,0,0,0);
                                    cell1Row5.setGravity(Gravity.CENTER_HORIZONTAL);
                                    cell2Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell7Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell2Row5.setGravity(Gravity.CENTER);
                                    cell3Row5.setGravity(Gravity.CENTER);
                                    cell4Row5.setGravity(Gravity.CENTER);
                                    cell5Row5.setGravity(Gravity.CENTER);
                                    cell6Row5.setGravity(Gravity.CENTER);
                                    cell7Row5.setGravity(Gravity.CENTER);
                                    row5.setOrientation(LinearLayout.VERTICAL);
                                    row3.addView(row5);
                                    // row3 is attached only here, after row2, row4 and row5 are
                                    // inside it. A failure earlier in this try leaves the compact
                                    // melee section off the table.
                                    table.addView(row3);
                                }
                                else {
                                    table.addView(row5);
                                }
                            }
                            catch(Exception ignored){}
                        }

                        // A weapon with both sections gets a full-width black strip between the
                        // melee and ranged parts.
                        if (weapon.melee && weapon.ranged) {
                            TextView extraBit = createTextView(null, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                            extraBit.setBackgroundColor(Color.BLACK);
                            try {
                                table.addView(extraBit);
                            }
                            catch(Exception ignored){}
                        }

                        if (weapon.ranged) {
                            // ----- row 6
                            LinearLayout row6 = createLayout(0, 0, 0, 0, Color.BLACK, false);

                            // row7 is the compact container for the ranged section, built the same
                            // way as row3 for melee.
                            LinearLayout row7 = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);

                            TextView cell1Row6 = createTextView("Ranged", (int)(getScreenWidth() * 0.24), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            cell1Row6.setPadding(5,0,5,0);
                            // The headers carry the weapon's own range bands. Wide widths are 0.24
                            // + 4 × 0.1225 = 0.73, and the fifth band fills the rest of the row.
                            TextView cell2Row6 = createTextView(weapon.distanceRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell3Row6 = createTextView(weapon.distanceRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell4Row6 = createTextView(weapon.distanceRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell5Row6 = createTextView(weapon.distanceRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell6Row6 = createTextView(weapon.distanceRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                            try {
                                if (!compactLayout) {
                                    row6.addView(cell1Row6);
                                    row6.addView(cell2Row6);
                                    row6.addView(cell3Row6);
                                    row6.addView(cell4Row6);
                                    row6.addView(cell5Row6);
                                    row6.addView(cell6Row6);
                                    table.addView(row6);
                                }
                                else {
                                    cell1Row6.setBackgroundColor(Color.BLACK);
                                    cell1Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    row7.addView(cell1Row6);
                                    row6.setOrientation(LinearLayout.VERTICAL);
                                    // A blank first slot in the vertical header column, where the
                                    // bonus and damage columns keep their captions.
                                    View extraBit1 = createTextView(null, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
                                    row6.addView(extraBit1);
                                    cell2Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell3Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell4Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell5Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell6Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell2Row6.setPadding(0,0,5,0);
                                    cell3Row6.setPadding(0,0,5,0);
                                    cell4Row6.setPadding(0,0,5,0);
                                    cell5Row6.setPadding(0,0,5,0);
                                    cell6Row6.setPadding(0,0,5,0);
                                    cell2Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    row6.addView(cell2Row6);
                                    row6.addView(cell3Row6);
                                    row6.addView(cell4Row6);
                                    row6.addView(cell5Row6);
                                    row6.addView(cell6Row6);
                                    row7.addView(row6);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 7
                            LinearLayout row8 = createLayout(0, 0, 0, 0, 0, false);

                            // The two trailing spaces keep the right-aligned caption off the first
                            // value cell. The caption's height matches the bonus cells.
                            TextView cell1Row7 = createTextView("Bonus  ", (int)(getScreenWidth() * 0.24), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.RIGHT, Color.WHITE, 0, false);
                            cell1Row7.setBackgroundColor(Color.BLACK);

                            String newBonusRange1 = "";
                            try {
                                // Only "N/A" passes through unchanged. An empty string splits into
                                // one empty part, fails to parse, and leaves the text empty.
                                if (weapon.bonusRange1.equalsIgnoreCase("N/A")) {
                                    newBonusRange1 = weapon.bonusRange1;
                                } else {
                                    String[] tempBonus = weapon.bonusRange1.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            // Ranged bonuses use tempRangedAdj and
                                            // tempDexterityAdj instead of the melee and strength
                                            // pair, with the same sign and "/" rules. "+8" with
                                            // tempRangedAdj 1 and tempDexterityAdj −2 gives "+7".
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange1 = newBonusRange1 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange1 = newBonusRange1 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell2Row7 = createTextView(newBonusRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange1.length() > 11)  {
                                // Ranged cells start from size 13 before scaling, melee cells from
                                // 11. The length threshold is 11 characters in both.
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell2Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange1.equalsIgnoreCase("N/A")) {
                                cell2Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            // The grey border here follows the dexterity and ranged adjustments,
                            // the two added into this bonus.
                            if (!newBonusRange1.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell2Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // The listener gets the stored damageRange1 as it is. No adjustment in
                            // this method touches ranged damage.
                            cell2Row7.setOnClickListener(new ItemMenuItemListener(this, String.format("%s", weapon.name), newBonusRange1, weapon.damageRange1, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange2 = "";
                            try {
                                if (weapon.bonusRange2.equalsIgnoreCase("N/A")) {
                                    newBonusRange2 = weapon.bonusRange2;
                                } else {
                                    String[] tempBonus = weapon.bonusRange2.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange2 = newBonusRange2 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange2 = newBonusRange2 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell3Row7 = createTextView(newBonusRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange2.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell3Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange2.equalsIgnoreCase("N/A")) {
                                cell3Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange2.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell3Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell3Row7.setOnClickListener(new RangedRollListenerTwo(this, String.format("%s", weapon.name), newBonusRange2, weapon.damageRange2, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange3 = "";
                            try {
                                if (weapon.bonusRange3.equalsIgnoreCase("N/A")) {
                                    newBonusRange3 = weapon.bonusRange3;
                                } else {
                                    String[] tempBonus = weapon.bonusRange3.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange3 = newBonusRange3 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange3 = newBonusRange3 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell4Row7 = createTextView(newBonusRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange3.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell4Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange3.equalsIgnoreCase("N/A")) {
                                cell4Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange3.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell4Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell4Row7.setOnClickListener(new RangedRollListenerThree(this, String.format("%s", weapon.name), newBonusRange3, weapon.damageRange3, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange4 = "";
                            try {
                                if (weapon.bonusRange4.equalsIgnoreCase("N/A")) {
                                    newBonusRange4 = weapon.bonusRange4;
                                } else {
                                    String[] tempBonus = weapon.bonusRange4.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange4 = newBonusRange4 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange4 = newBonusRange4 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell5Row7 = createTextView(newBonusRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange4.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell5Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange4.equalsIgnoreCase("N/A")) {
                                cell5Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange4.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell5Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell5Row7.setOnClickListener(new RangedRollListenerFour(this, String.format("%s", weapon.name), newBonusRange4, weapon.damageRange4, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange5 = "";
                            try {
                                if (weapon.bonusRange5.equalsIgnoreCase("N/A")) {
                                    newBonusRange5 = weapon.bonusRange5;
                                } else {
                                    String[] tempBonus = weapon.bonusRange5.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange5 = newBonusRange5 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange5 = newBonusRange5 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell6Row7 = createTextView(newBonusRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange5.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell6Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange5.equalsIgnoreCase("N/A")) {
                                cell6Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange5.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell6Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell6Row7.setOnClickListener(new RangedRollListenerFive(this, String.format("%s", weapon.name), newBonusRange5, weapon.damageRange5, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            if (tableNo % 2 == 0) {
                                row8.setBackgroundColor(Color.LTGRAY);
                            }
                            try {
                                if (!compactLayout) {
                                    row8.addView(cell1Row7);
                                    row8.addView(cell2Row7);
                                    row8.addView(cell3Row7);
                                    row8.addView(cell4Row7);
                                    row8.addView(cell5Row7);
                                    row8.addView(cell6Row7);
                                    table.addView(row8);
                                }
                                else {
                                    // Compact turns each ranged row into a column of 0.1-wide
                                    // cells inside row7, like the melee layout.
                                    row8.setOrientation(LinearLayout.VERTICAL);
                                    cell1Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell1Row7.setGravity(Gravity.CENTER);
                                    cell2Row7.setGravity(Gravity.CENTER);
                                    cell3Row7.setGravity(Gravity.CENTER);
                                    cell4Row7.setGravity(Gravity.CENTER);
                                    cell5Row7.setGravity(Gravity.CENTER);
                                    cell6Row7.setGravity(Gravity.CENTER);
                                    row8.addView(cell1Row7);
                                    row8.addView(cell2Row7);
                                    row8.addView(cell3Row7);
                                    row8.addView(cell4Row7);
                                    row8.addView(cell5Row7);
                                    row8.addView(cell6Row7);
                                    row7.addView(row8);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 8
                            LinearLayout row9 = createLayout(0, 0, 0, 0, 0, false);

                            // Range damage cells show the stored strings directly. The trailing
                            // spaces in "Damage  " play the same part as in "Bonus  ".
                            TextView cell1Row8 = createTextView("Damage  ", (int)(getScreenWidth() * 0.24), LinearLayout.LayoutParams.WRAP_CONTENT, 5, Color.WHITE, 0, false);
                            cell1Row8.setBackgroundColor(Color.BLACK);
                            TextView cell2Row8 = createTextView(weapon.damageRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell3Row8 = createTextView(weapon.damageRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell4Row8 = createTextView(weapon.damageRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell5Row8 = createTextView(weapon.damageRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell6Row8 = createTextView(weapon.damageRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);

                            if (tableNo % 2 == 0) {
                                row9.setBackgroundColor(Color.LTGRAY);
                            }

                            try {
                                if (!compactLayout) {
                                    row9.addView(cell1Row8);
                                    row9.addView(cell2Row8);
                                    row9.addView(cell3Row8);
                                    row9.addView(cell4Row8);
                                    row9.addView(cell5Row8);
                                    row9.addView(cell6Row8);
                                    table.addView(row9);
                                }
                                else {
                                    row9.setOrientation(LinearLayout.VERTICAL);
                                    cell1Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell1Row8.setGravity(Gravity.CENTER);
                                    cell2Row8.setGravity(Gravity.CENTER);
                                    cell3Row8.setGravity(Gravity.CENTER);
                                    cell4Row8.setGravity(Gravity.CENTER);
                                    cell5Row8.setGravity(Gravity.CENTER);
                                    cell6Row8.setGravity(Gravity.CENTER);
                                    row9.addView(cell1Row8);
                                    row9.addView(cell2Row8);
                                    row9.addView(cell3Row8);
                                    row9.addView(cell4Row8);
                                    row9.addView(cell5Row8);
                                    row9.addView(cell6Row8);
                                    row7.addView(row9);
                                    // row7 is attached only here, after row6, row8 and row9 are
                                    // inside it.
                                    table.addView(row7);
                                }
                            }
                            catch(Exception ignored){}
                        }

                        // ------ special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5,0,5,0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        design.setMargins(0, 0, 0, 20);

                        try {
                            table.setLayoutParams(design);
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    }
                }

                // scrollView, armourTable and armourList are fields. If one already has a parent,
                // addView throws IllegalStateException, the catch swallows it, and the remaining
                // adds in this block are skipped.
                try {
                    armourTable.addView(armourList);
                    scrollView.addView(armourTable);
                    rootLayout.addView(scrollView);
                }
                catch(Exception ignored){}
            } else {
                // String.format prints "null" when characterStats.name is null.
                TextView headerView = createTextView(String.format("%s has no attacks", characterStats.name), 0, 0, 0, Color.BLACK, 0, false);
                headerView.setPadding(5,5,5,5);
                try {
                    armourList.addView(headerView);
                    armourTable.addView(armourList);
                    scrollView.addView(armourTable);
                    rootLayout.addView(scrollView);
                }
                catch(Exception ignored){}
            }

            // Every width above was read through getScreenWidth(), so this restore has to stay
            // after the last cell is sized. It runs only in the compact layout.
            if (compactLayout) {
                setScreenWidth(savedScreenWidth);
            }

            return rollView;
        }

}
