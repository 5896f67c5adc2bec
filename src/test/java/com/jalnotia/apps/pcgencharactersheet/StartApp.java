package com.jalnotia.apps.pcgencharactersheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
 * import, as the file picker would, and prints and shoots the imported character. With -Dportfolio
 * it runs as the portfolio variant: MainActivity.compactMode is set once the statics are fresh and
 * before MainActivity is created, as a build of that variant sets it, so that the import reads .por
 * portfolios and the pages use their compact layout.
 * Run: mvn -q test -Dtest=StartApp [-Dportfolio] [-Dimport=path]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.reset();
		if (System.getProperty("portfolio") != null) {
			MainActivity.compactMode = true;
		}
		ActivityController<MainActivity> controller = AppHost.launch();
		show(controller.get());

		String path = System.getProperty("import");
		if (path != null) {
			MainActivity activity = controller.get();
			AppHost.dismissDialogs();
			AppHost.pick(activity, new File(path));
			AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || !AppHost.openDialogs().isEmpty() && !AppHost.openDialogs().get(0).getClass().getSimpleName().equals("ProgressDialog"));
			System.out.println("==== after importing " + path);
			show(AppHost.follow(controller).get());
		}
	}

	private static void show(MainActivity activity) throws Exception {
		System.out.println("Title: " + activity.getActionBar().getTitle());
		for (String name : AppHost.listed(activity)) {
			System.out.println("Drawer: " + name);
		}
		for (String line : AppHost.texts(AppHost.sheet(activity))) {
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
