/*
 * Drives the program end to end against a local API server that start launches from
 * stubs/TwitterStub.java, putting the URL it prints into the twitter.api system property. Three
 * accounts log in through XAuthAccessTokenRequest and post through OAuthRequest. One MainWindow,
 * built once from a written ts_auth.dat and ts_conf.dat, is driven through its buttons, keys and
 * right-click menus on the event thread, and each test then waits until the server or the shown
 * columns match. All tests share that window and the server's data, so they post their own tweets,
 * and several put back what they changed. Cases that need a fresh process run ProgramRun in a
 * temporary directory and check its exit code, output and saved files.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job, against the stand-in server (started here on a free port), through the
 * program's own window, listeners, tasks and dialogs. The window is alice's; bob and carol
 * (protected) post through the program's OAuthRequest.
 */
public class JobsTest {

	/**
	 * The project root. The server source, the accounts file and the compiled classes are all
	 * found from it.
	 */
	static final String BASE = System.getProperty("basedir", ".");
	static Process server;
	static String api;
	static Credentials alice, bob, carol;
	static MainWindow w;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 and the accounts file are the arguments; stderr is inherited, so server errors
		// appear in the test output.
		server = new ProcessBuilder("java", BASE + "/stubs/TwitterStub.java", "0", BASE + "/stubs/accounts.txt")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the server prints its first line, and takes the URL from where "http"
		// begins in it.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		api = line.substring(line.indexOf("http"));
		// run passes the same value to every ProgramRun process with -D.
		System.setProperty("twitter.api", api);
		alice = login("alice", "alice-pass");
		bob = login("bob", "bob-pass");
		carol = login("carol", "carol-pass");
		// This first tweet mentions alice and is then favourited by her, so her mentions and
		// favourites columns both have something to load.
		Status first = post(bob, "hello @alice");
		call(alice, "POST", "/1/favorites/create/" + first.getId() + ".json");
		write("ts_auth.dat", alice.token + "\n" + alice.tokenSecret + "\n");
		// A 600-second home interval keeps home from refreshing by itself, so tests load it with
		// refresh. Mentions keeps 30 seconds for mentionsArriveOnThePeriodicRefresh.
		write("ts_conf.dat", "updateHomeInterval:600\nupdateMentionsInterval:30\n");
		w = new MainWindow();
		// No test starts until all three columns have loaded.
		waitFor(() -> visible(w.homeTimeline).size() > 0 && visible(w.mentionsTimeline).size() > 0
				&& visible(w.favoritesTimeline).size() > 0);
	}

	@AfterClass
	public static void stop() {
		// Ends the server process so it does not outlive the suite.
		server.destroy();
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void logIn() throws Exception {
		// Without saved tokens the constructor opens LoginDialog and does not return until the
		// login is done, so it runs on its own thread while this thread drives the dialog.
		new File("ts_auth.dat").delete();
		MainWindow[] started = new MainWindow[1];
		Thread starting = new Thread(() -> started[0] = new MainWindow());
		starting.start();
		LoginDialog d = (LoginDialog) window(LoginDialog.class);
		AbstractButton login = (AbstractButton) find(d, Messages.LOGIN);
		onEdt(login::doClick);
		// Each click checks one rule, in order: an empty user name, then an empty password, then a
		// password the server rejects.
		assertEquals(Messages.USER_NAME_EMPTY, d.statusLabel.getText());
		onEdt(() -> d.userNameField.setText("alice"));
		onEdt(login::doClick);
		assertEquals(Messages.PASSWORD_EMPTY, d.statusLabel.getText());
		onEdt(() -> d.passwordField.setText("wrong"));
		onEdt(login::doClick);
		assertEquals(Messages.LOGIN_FAILED, d.statusLabel.getText());
		onEdt(() -> d.passwordField.setText("alice-pass"));
		onEdt(login::doClick);
		assertFalse(d.isVisible());
		// Once the login succeeds the constructor finishes, and ts_auth.dat holds the token and
		// then the secret, each followed by a newline.
		starting.join(20000);
		assertEquals(d.getCredentials().token + "\n" + d.getCredentials().tokenSecret + "\n", read("ts_auth.dat"));
		// Removes the second window's tray icon and frame, so later tests see only w.
		SystemTray.getSystemTray().remove(started[0].trayIcon);
		started[0].frame.dispose();

		File dir = Files.createTempDirectory("cancel").toFile();
		// A ProgramRun in "cancel" mode must exit with 0 and leave no ts_auth.dat in its
		// directory.
		assertEquals(0, run(dir, "cancel").exitValue());
		assertFalse(new File(dir, "ts_auth.dat").exists());
	}

	@Test
	public void startWithSavedTokens() throws Exception {
		assertEquals("alice", w.user.screenName);
		assertEquals(20, w.shortUrlLength);
		assertEquals("hello @alice", visible(w.homeTimeline).get(visible(w.homeTimeline).size() - 1).getText());
		assertFalse(visible(w.mentionsTimeline).isEmpty());
		assertFalse(visible(w.favoritesTimeline).isEmpty());

		File dir = Files.createTempDirectory("refused").toFile();
		// Tokens the server refuses: the process must still exit with 0 and print connectionError.
		write(new File(dir, "ts_auth.dat").getPath(), "bad-token\nbad-secret\n");
		Process p = run(dir, "refused");
		assertEquals(0, p.exitValue());
		assertTrue(output(p).contains(Messages.connectionError));
	}

	@Test
	public void home() throws Exception {
		// Loads home, then switches tabs and ends on tab 1, so home's unread count starts from
		// zero while another tab is selected.
		refresh(w.homeTimeline);
		w.tabs.setSelectedIndex(1);
		w.tabs.setSelectedIndex(0);
		w.tabs.setSelectedIndex(1);
		// Waits past one second, so the tweets posted below have later creation times than those
		// already shown.
		sleep(1100);
		Status locked = post(carol, "locked words");
		Status reply = post(bob, "@carol a reply", "in_reply_to_status_id", String.valueOf(locked.getId()));
		Status mine = post(alice, "mine to retweet");
		call(bob, "POST", "/1/statuses/retweet/" + mine.getId() + ".json");
		Status pics = post(bob, "pics http://twitpic.com/abc1 http://instagr.am/p/XYZ");
		refresh(w.homeTimeline);
		// Five tweets arrived while tab 1 was selected (locked, reply, mine, the retweet and
		// pics), so the title shows (5), and selecting home clears the count.
		assertEquals(Messages.homeTitle + "(5)", w.tabs.getTitleAt(0));
		w.tabs.setSelectedIndex(0);
		assertEquals(Messages.homeTitle, w.tabs.getTitleAt(0));

		List<Status> shown = visible(w.homeTimeline);
		// Newest first: no tweet is later than the one above it.
		for (int i = 1; i < shown.size(); i++) {
			assertFalse(shown.get(i).getCreatedAt().after(shown.get(i - 1).getCreatedAt()));
		}
		assertEquals(pics, shown.get(0));
		// A protected author's tweet shows both names, the text, the time in HH:mm:ss yyyy/MM/dd
		// form and protect.gif, but not reply.gif, since it replies to nothing.
		String lockedHtml = html(panel(w.homeTimeline, locked));
		assertTrue(lockedHtml, lockedHtml.contains("carol") && lockedHtml.contains("Carol Locked") && lockedHtml.contains("locked words")
				&& lockedHtml.contains(new SimpleDateFormat("HH:mm:ss yyyy/MM/dd").format(locked.getCreatedAt()))
				&& lockedHtml.contains("protect.gif") && !lockedHtml.contains("reply.gif"));
		assertTrue(html(panel(w.homeTimeline, reply)).contains("reply.gif"));
		// Panel 1 holds bob's retweet of alice's tweet, just below pics in panel 0.
		String retweet = html(w.homeTimeline.tweetViews[1]);
		assertTrue(retweet, retweet.contains("retweet.gif") && retweet.contains("from bob") && retweet.contains("mine to retweet"));
		String picsHtml = html(panel(w.homeTimeline, pics));
		// The twitpic and instagram links get thumbnail image URLs and the photo icon.
		assertTrue(picsHtml, picsHtml.contains("http://twitpic.com/show/thumb/abc1") && picsHtml.contains("http://instagr.am/p/XYZ/media/?size=t")
				&& picsHtml.contains("photo.gif"));
	}

	@Test
	public void mentionsArriveOnThePeriodicRefresh() throws Exception {
		Status s = post(bob, "@alice are you there?");
		// There is no refresh call, so only the 30-second mentions timer can bring the tweet in,
		// hence the 40-second wait.
		waitFor(() -> visible(w.mentionsTimeline).contains(s), 40);
	}

	@Test
	public void favorites() throws Exception {
		Status liked = post(bob, "like this");
		Status other = post(bob, "not this");
		call(alice, "POST", "/1/favorites/create/" + liked.getId() + ".json");
		refresh(w.favoritesTimeline);
		assertEquals(liked, visible(w.favoritesTimeline).get(0));
		assertFalse(visible(w.favoritesTimeline).contains(other));
	}

	@Test
	public void post() throws Exception {
		// Tab, newline and the two UTF-8 bytes of é each become %XX.
		assertEquals("a%09b%0A%C3%A9", AccessTokenResponseHandler.percentEncode("a\tb\n\u00e9"));
		String text = "see http://example.com/" + "a".repeat(60);
		onEdt(() -> w.inputArea.setText(text));
		// The 79-char URL counts as shortUrlLength 20, so 140 - (4 + 20) leaves 116.
		assertEquals(Messages.postButtonText + " (116)", w.postButton.getText());
		// Ctrl+Enter in the input area posts, as the button does.
		onEdt(() -> w.inputArea.dispatchEvent(new KeyEvent(w.inputArea, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));
		// Waits until the server's home timeline has the new text at its head.
		waitFor(() -> !home(alice).isEmpty() && home(alice).get(0).getText().equals(text));
		Status posted = home(alice).get(0);
		waitFor(() -> visible(w.homeTimeline).contains(posted));
		// The input area is emptied after the post succeeds.
		assertEquals("", w.inputArea.getText());

		// Whitespace-only text is not posted: a second later alice's newest tweet is still the
		// same one.
		onEdt(() -> w.inputArea.setText("   "));
		onEdt(w.postButton::doClick);
		sleep(1000);
		assertEquals(posted, home(alice).get(0));

		Status question = post(bob, "@alice question");
		refresh(w.homeTimeline);
		// Reply to all fills in the mentions and keeps the tweet's id, so the answer is posted as
		// a reply to it.
		onEdt(item(panel(w.homeTimeline, question), Messages.REPLY_ALL)::doClick);
		onEdt(() -> w.inputArea.append("answer"));
		onEdt(w.postButton::doClick);
		waitFor(() -> home(alice).get(0).getText().endsWith("answer"));
		assertEquals(question.getId(), home(alice).get(0).getInReplyToStatusId());
	}

	@Test
	public void editMenus() throws Exception {
		checkEditMenu(w.inputArea);
		// The login dialog's user name field must offer the same edit menu and keys as the input
		// area.
		LoginDialog d = new LoginDialog(w.frame);
		SwingUtilities.invokeLater(() -> d.setVisible(true));
		waitFor(d::isShowing);
		checkEditMenu(d.userNameField);
		onEdt(() -> d.setVisible(false));
	}

	@Test
	public void replyToAll() throws Exception {
		// Mentions alice, carol and dave_1, so the reply text can show which names are kept.
		Status s = post(bob, "@alice @carol @dave_1 lunch?");
		refresh(w.homeTimeline);
		onEdt(item(panel(w.homeTimeline, s), Messages.REPLY_ALL)::doClick);
		// The author comes first, then every other mentioned name except alice's own, underscores
		// and digits included.
		assertEquals("@bob @carol @dave_1 ", w.inputArea.getText());
		assertEquals(s.getId(), w.lastStatusId);
		onEdt(() -> w.inputArea.setText(""));
		// Clears the input and the reply id in the shared window, so later posts are not sent as
		// replies.
		w.lastStatusId = -1;
	}

	@Test
	public void quote() throws Exception {
		Status s = post(bob, "worth quoting");
		refresh(w.homeTimeline);
		onEdt(item(panel(w.homeTimeline, s), Messages.QUOTE)::doClick);
		assertEquals("bob: worth quoting", w.inputArea.getText());
		// A quote is not a reply, so lastStatusId stays at -1.
		assertEquals(-1, w.lastStatusId);
		onEdt(() -> w.inputArea.setText(""));
	}

	@Test
	public void retweet() throws Exception {
		Status s = post(bob, "please retweet");
		Status own = post(alice, "my own");
		Status locked = post(carol, "secret");
		refresh(w.homeTimeline);
		// Retweet is disabled for alice's own tweets and for protected ones.
		assertFalse(item(panel(w.homeTimeline, own), Messages.RETWEET).isEnabled());
		assertFalse(item(panel(w.homeTimeline, locked), Messages.RETWEET).isEnabled());
		JMenuItem rt = item(panel(w.homeTimeline, s), Messages.RETWEET);
		assertTrue(rt.isEnabled());
		// Clicked later on the event thread, because the modal confirmation keeps doClick from
		// returning until answer sets a value.
		SwingUtilities.invokeLater(rt::doClick);
		answer(JOptionPane.OK_OPTION);
		// Alice's newest home entry must be her own retweet of s.
		waitFor(() -> s.equals(home(alice).get(0).getRetweetedStatus()) && home(alice).get(0).getUser().screenName.equals("alice"));
	}

	@Test
	public void favoriteAndUnfavorite() throws Exception {
		Status s = post(bob, "a favourite");
		refresh(w.homeTimeline);
		TweetPanel p = panel(w.homeTimeline, s);
		// Favorite and Unfavorite are enabled by the tweet's favorited state; here it is not
		// favorited yet.
		assertFalse(item(p, Messages.UNFAVORITE).isEnabled());
		onEdt(item(p, Messages.FAVORITE)::doClick);
		waitFor(() -> visible(w.favoritesTimeline).contains(s));
		assertFalse(item(p, Messages.FAVORITE).isEnabled());
		JMenuItem unfavorite = item(p, Messages.UNFAVORITE);
		assertTrue(unfavorite.isEnabled());
		SwingUtilities.invokeLater(unfavorite::doClick);
		answer(JOptionPane.OK_OPTION);
		waitFor(() -> !visible(w.favoritesTimeline).contains(s));
	}

	@Test
	public void delete() throws Exception {
		Status own = post(alice, "delete me");
		Status other = post(bob, "not yours");
		refresh(w.homeTimeline);
		// Delete is enabled only on alice's own tweets.
		assertFalse(item(panel(w.homeTimeline, other), Messages.DELETE_TWEET).isEnabled());
		JMenuItem delete = item(panel(w.homeTimeline, own), Messages.DELETE_TWEET);
		assertTrue(delete.isEnabled());
		SwingUtilities.invokeLater(delete::doClick);
		answer(JOptionPane.OK_OPTION);
		waitFor(() -> !visible(w.homeTimeline).contains(own));
		// The tweet is gone from the server as well as from the column.
		assertFalse(home(alice).contains(own));
	}

	@Test
	public void openInBrowserAndThumbnailLink() throws Exception {
		// The file named by BROWSER_LOG is checked for each opened URL followed by a newline;
		// deleting it first means only this test's URLs count.
		File log = new File(System.getenv("BROWSER_LOG"));
		log.delete();
		Status s = post(bob, "look http://twitpic.com/zz9");
		refresh(w.homeTimeline);
		TweetPanel p = panel(w.homeTimeline, s);
		onEdt(item(p, Messages.OPEN_IN_BROWSER)::doClick);
		waitFor(() -> log.exists() && read(log.getPath()).contains("http://twitter.com/bob/status/" + s.getId() + "\n"));
		JEditorPane body = find(p, JEditorPane.class);
		// Fires the link activation that clicking the link in the tweet text would fire.
		onEdt(() -> body.fireHyperlinkUpdate(new HyperlinkEvent(body, HyperlinkEvent.EventType.ACTIVATED, url("http://twitpic.com/zz9"))));
		waitFor(() -> read(log.getPath()).contains("http://twitpic.com/zz9\n"));
	}

	@Test
	public void userTimeline() throws Exception {
		Status s = post(carol, "carol's own line");
		refresh(w.homeTimeline);
		onEdt(item(panel(w.homeTimeline, s), Messages.USER_TIMELINE)::doClick);
		// The search tab must show exactly what the API returns for the author's user_timeline
		// with count 100.
		waitFor(() -> visible(w.searchTab).equals(timeline(alice, "/1/statuses/user_timeline.json", "user_id", String.valueOf(s.getUser().id), "count", "100")));
		// Tab index 3 is the one that user timelines and lists open in.
		assertEquals(3, w.tabs.getSelectedIndex());
		assertEquals(s, visible(w.searchTab).get(0));
		w.tabs.setSelectedIndex(0);
	}

	@Test
	public void showList() throws Exception {
		Status earlier = post(bob, "bob earlier");
		Status question = post(carol, "where to meet?");
		Status answer = post(bob, "@carol at noon", "in_reply_to_status_id", String.valueOf(question.getId()));
		Status unrelated = post(alice, "alice elsewhere");
		refresh(w.homeTimeline);
		onEdt(item(panel(w.homeTimeline, answer), Messages.SHOW_LIST)::doClick);
		waitFor(() -> visible(w.searchTab).contains(question));
		List<Status> shown = visible(w.searchTab);
		assertEquals(3, w.tabs.getSelectedIndex());
		// The list holds only the two users of the conversation, the earlier tweet included,
		// newest first, and not alice's unrelated tweet.
		assertTrue(shown.contains(answer) && shown.contains(earlier));
		assertFalse(shown.contains(unrelated));
		for (int i = 0; i < shown.size(); i++) {
			assertTrue(shown.get(i).getUser().screenName.matches("bob|carol"));
			assertTrue(i == 0 || !shown.get(i).getCreatedAt().after(shown.get(i - 1).getCreatedAt()));
		}
		w.tabs.setSelectedIndex(0);
	}

	@Test
	public void settings() throws Exception {
		SettingsDialog d = openSettings();
		// Each change reaches the dialog's copy of the settings through its listener.
		onEdt(() -> {
			d.homeIntervalSpinner.setValue(45);
			d.mentionsIntervalSpinner.setValue(50);
			d.fontSizeSpinner.setValue(12);
			d.languageCombo.setSelectedIndex(1);
			d.popupBalloonBox.doClick();
			d.keepFrontBox.doClick();
			d.playSoundBox.doClick();
		});
		Config before = w.config.copy();
		// OK is clicked later on the event thread, since the dialog is modal.
		SwingUtilities.invokeLater(((AbstractButton) find(d, Messages.okLabel))::doClick);
		waitFor(() -> w.config.fontSize == 12);
		// An empty task on the event thread lets the rest of OK's work run before the checks.
		onEdt(() -> { });
		assertEquals(45, w.config.homeInterval);
		// Timer intervals are in milliseconds, so 45 seconds becomes 45000.
		assertEquals(45000, w.homeTimer.interval);
		assertEquals(50000, w.mentionsTimer.interval);
		assertEquals("en", w.config.language);
		assertEquals(!before.showPopupBalloon, w.config.showPopupBalloon);
		assertEquals(!before.playSound, w.config.playSound);
		assertTrue(w.config.keepFront && w.frame.isAlwaysOnTop());
		assertTrue(html(w.homeTimeline.tweetViews[0]).contains("12pt"));
		// The texts stay Japanese until the next start, although language is now en.
		assertEquals("ホーム", Messages.homeTitle);

		SettingsDialog again = openSettings();
		onEdt(() -> again.fontSizeSpinner.setValue(6));
		// Cancel drops the dialog's copy, so the font size stays at 12.
		SwingUtilities.invokeLater(((AbstractButton) find(again, Messages.cancelLabel))::doClick);
		waitFor(() -> !again.isVisible());
		assertEquals(12, w.config.fontSize);
		// Puts back the old settings, both timer intervals and always-on-top, for the tests that
		// follow.
		w.config = before;
		w.homeTimer.interval = before.homeInterval * 1000;
		w.mentionsTimer.interval = before.mentionsInterval * 1000;
		w.frame.setAlwaysOnTop(false);
	}

	@Test
	public void exitWritesTheSettingsThatLoadingReadsBack() throws Exception {
		File dir = Files.createTempDirectory("exit").toFile();
		write(new File(dir, "ts_auth.dat").getPath(), alice.token + "\n" + alice.tokenSecret + "\n");
		// The file sets home to 5, below its range, and adds an unknown colour key.
		write(new File(dir, "ts_conf.dat").getPath(), "language:en\nupdateHomeInterval:5\nupdateMentionsInterval:120\n"
				+ "fontSize:12\nkeepFront:true\nplaySound:false\ncolour:red\nshowPopupBalloon:true\n");
		Process p = run(dir, "exit-file");
		assertEquals(0, p.exitValue());
		assertEquals("File true", output(p).trim());
		// The saved keys come in a fixed order. Home 5 is raised to 30, and the colour key is
		// dropped.
		assertTrue(read(dir + "/ts_conf.dat").endsWith("\nlanguage:en\nupdateHomeInterval:30\nupdateMentionsInterval:120\n"
				+ "showPopupBalloon:true\nkeepFront:true\nplaySound:false\nfontSize:12\n"));

		// Out-of-range values fall back to defaults rather than to a bound: language xx gives ja,
		// mentions 601 gives 60 and font size 30 gives 9.
		write(new File(dir, "ts_conf.dat").getPath(), "language:xx\nfontSize:30\nupdateMentionsInterval:601\n");
		p = run(dir, "exit-tray");
		assertEquals(0, p.exitValue());
		assertTrue(output(p).trim().endsWith(" false"));
		assertTrue(read(dir + "/ts_conf.dat").contains("\nlanguage:ja\nupdateHomeInterval:30\nupdateMentionsInterval:60\n"));
		assertTrue(read(dir + "/ts_conf.dat").endsWith("\nfontSize:9\n"));

		// One unreadable number, 12pt, resets the whole file, so even language:en is saved as ja.
		write(new File(dir, "ts_conf.dat").getPath(), "language:en\nfontSize:12pt\n");
		p = run(dir, "exit-file");
		assertEquals(0, p.exitValue());
		assertTrue(read(dir + "/ts_conf.dat").contains("\nlanguage:ja\n") && read(dir + "/ts_conf.dat").endsWith("\nfontSize:9\n"));
	}

	@Test
	public void about() throws Exception {
		// Help menu, first item. It is clicked later on the event thread because the message
		// dialog is modal.
		SwingUtilities.invokeLater(w.frame.getJMenuBar().getMenu(1).getItem(0)::doClick);
		JOptionPane pane = (JOptionPane) find(window(JOptionPane.class), JOptionPane.class);
		// The message starts with the tray tooltip, a space, the version and a line break.
		assertTrue(String.valueOf(pane.getMessage()).startsWith(w.trayIcon.getToolTip() + " 2.7\n"));
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
	}

	@Test
	public void tray() throws Exception {
		refresh(w.homeTimeline);
		// Closing the window only hides it.
		onEdt(() -> w.frame.dispatchEvent(new WindowEvent(w.frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(w.frame.isVisible());
		// Turns balloons on for this check only. A new tweet arriving while the window is hidden
		// must pop one.
		w.config.showPopupBalloon = true;
		sleep(1100);
		post(bob, "while you were away");
		refresh(w.homeTimeline);
		waitFor(() -> balloon() != null);
		w.config.showPopupBalloon = false;
		// Calls the tray icon's first mouse listener directly, since no click can be dispatched to
		// a tray icon.
		w.trayIcon.getMouseListeners()[0].mouseClicked(new MouseEvent(w.frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertTrue(w.frame.isVisible());
	}

	@Test
	public void failedRequestShowsError() throws Exception {
		Status s = post(bob, "never favourited");
		refresh(w.homeTimeline);
		TweetPanel p = panel(w.homeTimeline, s);
		// Marks the tweet as favorited only on the client, so Unfavorite is enabled and the
		// server's refusal is what the test sees.
		p.currentTweet.setFavorited(true);
		JMenuItem unfavorite = item(p, Messages.UNFAVORITE);
		SwingUtilities.invokeLater(unfavorite::doClick);
		answer(JOptionPane.OK_OPTION);
		// The failure appears as a label that reads error, a colon and the failure message.
		waitFor(() -> find(w.frame, Messages.error + ": " + Messages.UNFAVORITE_FAILED) != null);
	}

	// ---------------------------------------------------------------- helpers

	static void checkEditMenu(JTextComponent c) throws Exception {
		onEdt(() -> {
			c.setText("abc def");
			// Selects "def" in "abc def".
			c.select(4, 7);
		});
		clickMenu(c, Messages.CUT);
		assertEquals("abc ", c.getText());
		clickMenu(c, Messages.UNDO);
		assertEquals("abc def", c.getText());
		clickMenu(c, Messages.REDO);
		assertEquals("abc ", c.getText());
		onEdt(() -> c.setCaretPosition(0));
		// Pastes the "def" that CUT put on the clipboard at the start of the text.
		clickMenu(c, Messages.PASTE);
		assertEquals("defabc ", c.getText());
		clickMenu(c, Messages.SELECT_ALL);
		assertEquals("defabc ", c.getSelectedText());
		clickMenu(c, Messages.COPY);
		// COPY puts the whole text on the clipboard; DELETE_TEXT then clears the field without
		// touching the clipboard, so the last paste brings the text back.
		clickMenu(c, Messages.DELETE_TEXT);
		assertEquals("", c.getText());
		// Ctrl+Z and Ctrl+Y undo and redo, as the menu items do.
		key(c, KeyEvent.VK_Z);
		assertEquals("defabc ", c.getText());
		key(c, KeyEvent.VK_Y);
		assertEquals("", c.getText());
		clickMenu(c, Messages.PASTE);
		assertEquals("defabc ", c.getText());
		onEdt(() -> c.setText(""));
	}

	static void key(Component c, int code) throws Exception {
		// A Ctrl key press on the event thread, with no character.
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)));
	}

	// Opens the component's right-click menu and clicks the item of that text.
	static void clickMenu(Component c, String text) throws Exception {
		JMenuItem item = item(c, text);
		onEdt(item::doClick);
	}

	// The item of that text in the right-click menu, as it stands once the menu has opened.
	static JMenuItem item(Component c, String text) throws Exception {
		// A right-button release at (5, 5), marked as a popup trigger, opens the menu. Each window
		// is then searched for a visible popup whose invoker is c, and the popup is hidden once
		// the item is taken.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JMenuItem[] found = new JMenuItem[1];
		onEdt(() -> {
			for (Window win : Window.getWindows()) {
				JPopupMenu menu = find(win, JPopupMenu.class);
				if (menu != null && menu.isVisible() && menu.getInvoker() == c) {
					found[0] = (JMenuItem) find(menu, text);
					menu.setVisible(false);
				}
			}
		});
		// Fails, naming the text, when no such item was found.
		assertNotNull(text, found[0]);
		return found[0];
	}

	static SettingsDialog openSettings() throws Exception {
		// File menu, first item, clicked later, so this thread can wait for the modal dialog to
		// show.
		SwingUtilities.invokeLater(w.frame.getJMenuBar().getMenu(0).getItem(0)::doClick);
		return (SettingsDialog) window(SettingsDialog.class);
	}

	static void answer(int option) throws Exception {
		JOptionPane pane = (JOptionPane) find(window(JOptionPane.class), JOptionPane.class);
		// Setting the pane's value closes its dialog with that answer.
		onEdt(() -> pane.setValue(option));
	}

	// The first showing window that is, or holds, a component of that type.
	static Window window(Class<?> type) {
		// The loop keeps overwriting found, so with several matching windows the last in
		// getWindows order is returned.
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window win : Window.getWindows()) {
				if (win.isShowing() && (type.isInstance(win) || find(win, type) != null)) {
					found[0] = win;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static Window balloon() {
		for (Window win : Window.getWindows()) {
			// Matched by class name containing Balloon, among showing windows only.
			if (win.isShowing() && win.getClass().getName().contains("Balloon")) {
				return win;
			}
		}
		return null;
	}

	static <T> T find(Component c, Class<T> type) {
		return type.cast(find(c, type::isInstance));
	}

	// The button or label that shows exactly this text.
	static Component find(Component c, String text) {
		// Only buttons and labels are compared, and only by exact, whole text.
		return find(c, (Predicate<Component>) d -> (d instanceof AbstractButton && text.equals(((AbstractButton) d).getText()))
				|| (d instanceof JLabel && text.equals(((JLabel) d).getText())));
	}

	// The first component, depth first from c, that matches.
	static Component find(Component c, Predicate<Component> matches) {
		// Checks c itself before its children, depth first.
		if (matches.test(c)) {
			return c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, matches);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// Every label's and editor's HTML inside the panel.
	static String html(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents()) {
			// Labels and editor panes give their text; every container is searched too, at all
			// depths, in component order.
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() : child instanceof JEditorPane ? ((JEditorPane) child).getText() : "");
			sb.append(child instanceof Container ? html((Container) child) : "");
		}
		return sb.toString();
	}

	static TweetPanel panel(TweetColumn column, Status s) {
		for (TweetPanel p : column.tweetViews) {
			// Selects the column's tab and scrolls the panel into view, so a popup can open on a
			// showing component.
			if (p.isVisible() && s.equals(p.getCurrentTweet())) {
				column.owner.tabs.setSelectedIndex(column.tabIndex);
				p.scrollRectToVisible(p.getBounds());
				return p;
			}
		}
		fail("not shown: " + s.getText());
		return null;
	}

	static List<Status> visible(TweetColumn column) {
		List<Status> shown = new ArrayList<>();
		for (TweetPanel p : column.tweetViews) {
			if (p.isVisible()) {
				shown.add(p.getCurrentTweet());
			}
		}
		return shown;
	}

	// Loads the column as its timer does, once no other load is running.
	static void refresh(TweetColumn column) {
		// Waits for any running load to end before fetch starts a new one.
		waitFor(() -> !column.loading);
		column.fetch();
	}

	static Credentials login(String name, String password) {
		// Logs in with the name and password, without the window.
		XAuthAccessTokenRequest r = new XAuthAccessTokenRequest(name, password);
		r.execute();
		return new Credentials(r.accessToken, r.accessTokenSecret);
	}

	static JsonValue call(Credentials who, String method, String path, String... params) {
		HttpParams p = new HttpParams();
		for (int i = 0; i < params.length; i += 2) {
			// Values are percent-encoded here; names go in as given.
			p.put(params[i], AccessTokenResponseHandler.percentEncode(params[i + 1]));
		}
		OAuthRequest r = new OAuthRequest(method, "https://api.twitter.com" + path, p);
		r.setToken(who);
		JsonValue[] result = new JsonValue[1];
		// An anonymous JsonValue takes the response body and parses its first line as one JSON
		// text.
		r.setHandler(new JsonValue() {
			@Override
			public void read(BufferedReader in) throws IOException {
				result[0] = new JsonParser().parse(in.readLine());
			}
		});
		r.execute();
		return result[0];
	}

	static Status post(Credentials who, String text, String... params) {
		// Puts status and the text in front of the extra name and value pairs.
		String[] all = new String[params.length + 2];
		all[0] = "status";
		all[1] = text;
		System.arraycopy(params, 0, all, 2, params.length);
		return new Status((JsonObject) call(who, "POST", "/1/statuses/update.json", all));
	}

	static List<Status> timeline(Credentials who, String path, String... params) {
		List<Status> list = new ArrayList<>();
		for (Object o : ((JsonArray) call(who, "GET", path, params)).items) {
			list.add(new Status((JsonObject) o));
		}
		return list;
	}

	static List<Status> home(Credentials who) {
		// Only the five newest tweets.
		return timeline(who, "/1/statuses/home_timeline.json", "count", "5");
	}

	static Process run(File dir, String mode) throws Exception {
		// Runs ProgramRun from the compiled classes in dir, pointed at the same server, so the
		// ts_auth.dat and ts_conf.dat it reads and writes are the ones in dir.
		Process p = new ProcessBuilder("java", "-Dtwitter.api=" + api, "-cp",
				BASE + "/target/classes" + File.pathSeparator + BASE + "/target/test-classes", "ProgramRun", mode)
				.directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Kills the process and fails after 60 seconds, so a hung run cannot stall the suite.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("still running: " + mode);
		}
		return p;
	}

	static String output(Process p) throws IOException {
		// Read after the process has ended, and decoded as UTF-8.
		return new String(p.getInputStream().readAllBytes(), "UTF-8");
	}

	static void onEdt(Runnable r) throws Exception {
		// Runs r on the event thread and blocks until it ends.
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 15);
	}

	static void waitFor(BooleanSupplier condition, int seconds) {
		// Polls every 100 ms until the condition holds, and fails with "timed out" once the
		// deadline passes; the default is 15 seconds.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(100);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static URL url(String s) {
		try {
			return new URL(s);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String read(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		} catch (IOException e) {
			// A missing file reads as empty text, so waitFor can keep polling until it appears.
			return "";
		}
	}

	static void write(String path, String text) throws IOException {
		// Replaces any earlier content and writes the text as UTF-8.
		Files.write(new File(path).toPath(), text.getBytes("UTF-8"));
	}
}
