/*
 * Runs as a JUnit test so that the app lives under Robolectric. main hands this class to
 * JUnitCore, the run test starts an AppDriver, and host launches the launcher activity and then
 * reads standard input line by line. run turns each line into driver calls, with id, nth and
 * tapView turning names, indexes and texts into views. After every line, even one that fails,
 * print shows the screen again. host sets the app field, which every other method uses.
 */
package com.velsatia.zgxy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's host for a person at a terminal (the README's start command): starts the replacement
 * server, launches the launcher activity, allows the permission requests, then reads commands:
 * type &lt;view-id [n]&gt; &lt;text&gt;, tap &lt;view-id [n] or visible text&gt;, back,
 * open &lt;activity class&gt; [key=value ...], pull &lt;view-id&gt; down|up, quit. After each it
 * prints the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AppHost {

    public static void main(String[] args) {
        // The property is set before JUnitCore starts the Robolectric runner, and the process
        // exits with 0 only when the run test succeeded.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppHost.class);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private AppDriver app;
    /**
     * Holds the toast printed last. print skips a toast whose text equals it, so the same toast is
     * not printed again after every later command.
     */
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver().start();
        System.out.println("server: " + com.velsatia.zgxy.api.utils.ApiConstants.API_URL);
        host(driver, System.in);
        driver.stop();
    }

    /** Launches the launcher activity and runs the commands of the input up to quit. */
    void host(AppDriver driver, InputStream input) throws IOException {
        app = driver;
        app.launch(app.app().getPackageManager().getLaunchIntentForPackage(app.app().getPackageName()));
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                // Any Throwable, such as the driver's AssertionError for a view that is not on
                // screen, prints only its message, and the loop goes on to the next line.
                run(line);
            } catch (Throwable e) {
                System.out.println("! " + e.getMessage());
            }
            print();
        }
    }

    private void run(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "type":
                String[] field = line.split(" ", 4);
                // "type et_x 0 abc" splits into [type, et_x, 0, abc], giving index 0 and text abc.
                // In "type et_x hello world" the third word is not a number, so the text is
                // words[2], "hello world". A text that starts with a number and has more words
                // after it is read as an index.
                boolean byIndex = field.length == 4 && field[2].matches("\\d+");
                app.type(nth(id(field[1]), byIndex ? Integer.parseInt(field[2]) : 0), byIndex ? field[3] : words.length > 2 ? words[2] : "");
                break;
            case "tap":
                String target = line.substring(4).trim();
                String[] idAndIndex = target.split(" ");
                // A target is tried as an id only when it is not all digits and is either one word
                // or one word followed by a number, so "tv_login 2" means the third visible view
                // with that id. A word that is no id gets 0 from getIdentifier and falls through
                // to the text search, as does any other target.
                boolean byId = !target.matches("\\d+") && (idAndIndex.length == 1 || idAndIndex.length == 2 && idAndIndex[1].matches("\\d+"));
                int id = byId ? app.app().getResources().getIdentifier(idAndIndex[0], "id", app.app().getPackageName()) : 0;
                if (id != 0) {
                    tapView(nth(id, idAndIndex.length == 2 ? Integer.parseInt(idAndIndex[1]) : 0));
                } else {
                    tapView(app.findText(target));
                }
                break;
            case "back":
                app.back();
                break;
            case "open":
                open(line.substring(5).trim().split(" "));
                break;
            case "pull":
                if (words.length > 2 && words[2].equals("up")) {
                    app.pullUp(app.find(id(words[1])));
                } else {
                    app.pull(app.find(id(words[1])), true);
                }
                break;
            case "swipe":
                String text = line.substring(5).trim().replaceAll(" (left|right)$", "");
                // The trailing direction is cut off to leave the text. "right" drags 400 px to the
                // right; "left" or no direction drags 400 px to the left.
                app.swipe(app.findText(text), line.endsWith(" right") ? 400 : -400);
                break;
            default:
                System.out.println("! commands: type <view-id> [n] <text> | tap <view-id [n] or text> | back | open <activity class> [key=value ...] | pull <view-id> down|up | swipe <text> left|right | quit");
        }
    }

    private int id(String name) {
        int id = app.app().getResources().getIdentifier(name, "id", app.app().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        return id;
    }

    private void open(String[] words) {
        Intent intent = new Intent();
        intent.setClassName(app.app(), "com.velsatia.zgxy." + words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            String value = pair.length > 1 ? pair[1] : "";
            // Values are typed by their text: "moduleId=201" puts an int, "x=true" a boolean, and
            // anything else a String. A word with no "=" puts an empty String, and digits beyond
            // the int range make parseInt throw.
            if (value.matches("-?\\d+")) {
                intent.putExtra(pair[0], Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(pair[0], value);
            }
        }
        app.launch(intent);
    }

    /** The n-th visible view with the id (list rows repeat their ids), the window in front first. */
    private View nth(int id, int n) {
        List<View> found = app.all(id);
        // When there are fewer visible matches than n, find supplies the first view with the id,
        // and it throws when there is none.
        if (n >= found.size()) return app.find(id);
        return found.get(n);
    }

    /** Taps a view: the nearest view up from it that takes taps, or its list row. */
    private void tapView(View view) {
        // A view's own click listener is checked before its parent is tested for being a list, so
        // a clickable view inside a row is tapped instead of the row. If the walk reaches the root
        // without either, the view itself is tapped and must accept the click.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (child.hasOnClickListeners()) {
                app.tap(child);
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                app.settle();
                return;
            }
        }
        app.tap(view);
    }

    private void print() {
        Activity current = app.current();
        System.out.println("== " + (current == null ? "(no screen)" : current.getClass().getName().replace("com.velsatia.zgxy.", "")));
        for (String text : app.texts()) System.out.println("  " + text);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
        lastToast = toast;
        System.out.flush();
    }
}
