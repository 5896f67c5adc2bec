package com.jalnotia.apps.pcgencharactersheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a phone would, prints what it shows and writes a screenshot of
 * the window to target/screenshot.png. With -Dimport=path it then hands that file to the drawer's
 * import, as the file picker would, and prints and shoots the imported character.
 * Run: mvn -q test -Dtest=StartApp [-Dimport=path]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		show(controller.get());

		String path = System.getProperty("import");
		if (path != null) {
			MainActivity activity = controller.get();
			AppHost.dismissDialogs();
			NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
			drawer.openFilePicker();
			Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
			shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
			AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || !AppHost.openDialogs().isEmpty() && !AppHost.openDialogs().get(0).getClass().getSimpleName().equals("ProgressDialog"));
			System.out.println("==== after importing " + path);
			show(AppHost.follow(controller).get());
		}
	}

	private static void show(MainActivity activity) throws Exception {
		System.out.println("Title: " + activity.getActionBar().getTitle());
		ListView drawerList = (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
			System.out.println("Drawer: " + drawerList.getAdapter().getItem(i));
		}
		for (String line : AppHost.texts(activity.findViewById(R.id.container))) {
			System.out.println(line);
		}
		for (Dialog dialog : AppHost.openDialogs()) {
			System.out.println("---- dialog");
			for (String line : AppHost.texts(dialog)) {
				System.out.println(line);
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
