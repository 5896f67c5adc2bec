/*
 * Robolectric checks of the lite build's adverts, all driven through AppHost: each test starts a
 * fresh, offline install, goes online if it needs to, then switches tabs, drawer characters or
 * settings and carries out every restart the app asks for. Toasts read right after each switch
 * show when a popup is queued (NEXT) and when it loads (LOADING), and each test compares them with
 * an exact expected sequence. Banner checks look at the view placed above the tab strip of the
 * detail layout.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lite build's adverts: the first-run choice, the banner, popups every fifth switch, the offline upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {
	/**
	 * Suffixes that the switch toast gains on a second line when a popup is queued for the next
	 * switch and when it starts loading.
	 */
	private static final String NEXT = "\r\nPopup on next tab/character change";
	private static final String LOADING = "\r\nPopup loading";

	/** Connects the phone's Wi-Fi, built as AppHost.reset builds its offline networks. */
	private static void online() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the disconnected Wi-Fi network; the mobile one stays disconnected.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	private static boolean isTabStrip(View view) {
		// A tab strip is a horizontal row whose joined text begins with "Character" or its
		// shortened form "Ch..", then " | ".
		return AppHost.texts(view).get(0).matches("(Character|Ch\\.\\.) \\| .*");
	}

	/** What sits above the tab strip of the shown page. */
	private static View aboveTabs(MainActivity activity) {
		ViewGroup detail = (ViewGroup) activity.findViewById(R.id.detailLayout);
		// Checked first, so that child 0 is known to be what sits above the strip.
		assertTrue(isTabStrip(detail.getChildAt(1)));
		return detail.getChildAt(0);
	}

	/** With popups chosen there is no banner: the page starts with its tab strip. */
	private static boolean noBanner(MainActivity activity) {
		return isTabStrip(((ViewGroup) activity.findViewById(R.id.detailLayout)).getChildAt(0));
	}

	/** Taps the tab with this label, returns the toast and carries out the restart. */
	private static ActivityController<MainActivity> tab(ActivityController<MainActivity> controller, String label, List<String> toasts) throws Exception {
		AppHost.click(AppHost.find(AppHost.sheet(controller.get()), label));
		// Read right after the tap, before the restart and relaunch run.
		toasts.add(ShadowToast.getTextOfLatestToast());
		return AppHost.restarted(controller);
	}

	@Test
	public void chooseAdvertsAtEndOfGuide() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		AppHost.click(AppHost.dialog("Welcome"), "No");
		AppHost.click(AppHost.dialog("Just in case"), "Close");
		Dialog adverts = AppHost.dialog("Adverts");
		assertTrue(AppHost.texts(adverts).get(2).startsWith("Thanks for trying out Character Sheet Lite."));
		CheckBox popups = (CheckBox) AppHost.find(adverts, "Show Popups?");
		// Popups start unticked; ticking them should leave the page without a banner.
		assertFalse(popups.isChecked());
		AppHost.click(popups);
		AppHost.click(adverts, "Close");
		assertFalse(adverts.isShowing());
		// follow carries out any restart that closing the dialog asked for.
		controller = AppHost.follow(controller);
		// Popups chosen: no banner above the tabs.
		assertTrue(noBanner(controller.get()));

		// The choice is made: the guide replayed from Help ends without asking again.
		AppHost.dismissDialogs();
		AppHost.menu(controller.get(), R.id.action_help);
		// Steps through the guide until no Next button is left; its last page is the Zoom dialog.
		while (AppHost.find(AppHost.topDialog(), "Next") != null) {
			AppHost.click(AppHost.topDialog(), "Next");
		}
		AppHost.click(AppHost.dialog("Zoom"), "Finish");
		assertTrue(AppHost.openDialogs().isEmpty());
		// Finishing the guide opens no dialog but still starts an activity.
		assertTrue(shadowOf(controller.get()).peekNextStartedActivity() != null);
	}

	@Test
	public void bannerOrUpgradeBanner() throws Exception {
		// startLearned leaves both networks offline, so the upgrade banner image is shown.
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// Offline: the upgrade banner image.
		ImageView banner = (ImageView) ((ViewGroup) aboveTabs(controller.get())).getChildAt(0);
		assertEquals(R.drawable.pcupgradebanner, shadowOf(banner.getDrawable()).getCreatedFromResId());

		// Online: the advert view, which stays empty.
		online();
		// Going online shows in the view only after a tab switch and the restart it asks for.
		controller = tab(controller, "Sk..", new ArrayList<String>());
		View ad = aboveTabs(controller.get());
		assertTrue(ad instanceof AdView);
		assertEquals(0, ((ViewGroup) ad).getChildCount());
	}

	@Test
	public void adLifecycleForwards() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		online();
		controller = tab(controller, "Sk..", new ArrayList<String>());
		assertTrue(aboveTabs(controller.get()) instanceof AdView);
		// Pausing and resuming with the advert shown keeps it above the tabs; the final destroy
		// runs with the advert still in place.
		controller.pause().resume();
		assertTrue(aboveTabs(controller.get()) instanceof AdView);
		controller.pause().stop().destroy();
	}

	@Test
	public void popupWarningsEveryFifthSwitchOnline() throws Exception {
		// Two renamed copies of the demo character, so the drawer has two entries to alternate
		// between.
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Ayla Stonehand", "Borin Quickfoot");
		online();
		// Ticking Show Popups restarts the app with popups in place of the banner.
		controller = AppHost.changeSetting(controller, "Show Popups");
		ListView list = (ListView) AppHost.drawer(controller.get()).getView();
		List<String> toasts = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			AppHost.openDrawer(controller.get());
			// Even turns pick the first row and odd turns the second, so the six taps alternate
			// between Ayla and Borin.
			list.performItemClick(list.getChildAt(i % 2), i % 2, 0);
			toasts.add(ShadowToast.getTextOfLatestToast());
			AppHost.settle(controller.get());
			// The stand-in popup never loads: nothing shows.
			assertTrue(AppHost.openDialogs().isEmpty());
		}
		// Online, the second switch queues the popup and the third loads it; the last three
		// switches carry no popup note.
		assertEquals(Arrays.asList("Switching to Ayla Stonehand", "Switching to Borin Quickfoot" + NEXT, "Switching to Ayla Stonehand" + LOADING,
				"Switching to Borin Quickfoot", "Switching to Ayla Stonehand", "Switching to Borin Quickfoot"), toasts);
	}

	@Test
	public void upgradePromptEveryFifthSwitchOffline() throws Exception {
		ActivityController<MainActivity> controller = AppHost.changeSetting(AppHost.startLearned(), "Show Popups");
		assertTrue(noBanner(controller.get()));
		List<String> toasts = new ArrayList<String>();
		// The first four switches open no dialog; the fourth toast warns that the popup comes
		// next.
		for (String label : new String[] { "Sk..", "Ch..", "Sk..", "Ch.." }) {
			controller = tab(controller, label, toasts);
			assertTrue(AppHost.openDialogs().isEmpty());
		}
		controller = tab(controller, "Sk..", toasts);
		// The prompt may show only after a delay, so the test idles until a dialog is open.
		AppHost.waitFor(() -> !AppHost.openDialogs().isEmpty());
		Dialog prompt = AppHost.topDialog();
		// The prompt's content view holds the upgrade image as its first child.
		ImageView image = (ImageView) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.pcgenupgrade, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Dismissed so that the check after the sixth switch sees only what that switch opens.
		prompt.dismiss();
		controller = tab(controller, "Ch..", toasts);
		// Offline, the fourth switch queues the prompt, the fifth shows it, and the sixth is plain
		// again.
		assertEquals(Arrays.asList("Switching to Skills", "Switching to Character", "Switching to Skills", "Switching to Character" + NEXT,
				"Switching to Skills" + LOADING, "Switching to Character"), toasts);
		assertTrue(AppHost.openDialogs().isEmpty());
	}
}
