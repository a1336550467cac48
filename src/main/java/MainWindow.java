/*
 * Builds and runs the desktop client's single window: an input area with a post button above four
 * tabbed columns, a status bar, menus and, where supported, a tray icon. The constructor loads
 * settings from ts_conf.dat and the access token from ts_auth.dat, asking through LoginDialog and
 * saving the answer when the file is absent. It then makes two requests whose response codes are
 * checked as soon as they return, exiting on any status but 200; their handlers fill user,
 * configJson and shortUrlLength. Only after that does it start a background fetch for each of the
 * three timelines and the two periodic refreshers. Many fields are package or public so that the
 * listener and handler classes given this window can read and change them.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

final public class MainWindow{
	
	public JFrame frame;
	private JPanel mainPanel;
	private JPanel inputPanel;
	
	public TweetColumn homeTimeline;
	TweetColumn mentionsTimeline;
	public TweetColumn favoritesTimeline;
	public SearchColumn searchTab;
	
	private JScrollPane inputScroll;
	private JLabel statusLabel;
	
	public UndoableTextArea inputArea;
	JButton postButton;
	
	private LoginDialog authDialog;
	public JTabbedPane tabs;
	
	private JMenuBar menuBar;
	private JMenu		 fileMenu;
	private JMenuItem settingsMenuItem;
	private JMenuItem exitMenuItem;
	private JMenu		 helpMenu;
	private JMenuItem aboutMenuItem;
	
	public Credentials credentials;
	public User user;
	public long lastStatusId;
	
	/**
	 * May be null, because it is assigned only once the tray icon has been created in the
	 * constructor.
	 */
	TrayIcon trayIcon;
	
	public Config config;
	private boolean trayAvailable;
	
	SoundPlayer newSound;
	private SoundPlayer errorSound;
	private JSplitPane splitPane;
	
	/**
	 * Filled by ConfigResponseHandler during the constructor; shortUrlLength is 0 until then.
	 */
	JsonObject configJson;
	int shortUrlLength;
	
	/**
	 * Assigned only at the end of the constructor, so both are null while the startup requests run
	 * and the frame is already visible; SettingsActionListener checks for that.
	 */
	PeriodicRefresher homeTimer;
	PeriodicRefresher mentionsTimer;
	
	public static void main(String[] args){
		new MainWindow();
	}
	
	public MainWindow(){
		
		try {
			// Set before any component is created so that all of them pick up this look and feel;
			// if it cannot be loaded the stack trace is printed and Swing keeps its default.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Must come before any Messages field is read below, since the language is set from config
		// here and each label is taken from Messages when its component is built.
		config = loadConfig();
		Messages.setLanguage(config.language);
		
		newSound = new SoundPlayer("/resource/sounds/new.wav");
		errorSound = new SoundPlayer("/resource/sounds/error.wav");
		
		frame = new JFrame("TSpeedy 2.7");
		frame.setAlwaysOnTop(config.keepFront);
		
		mainPanel = new JPanel(new BorderLayout());
		authDialog = new LoginDialog(frame);
		
		menuBar = new JMenuBar();
		fileMenu = new JMenu(Messages.fileMenu);
		settingsMenuItem = new JMenuItem(Messages.settings);
		settingsMenuItem.addActionListener(new SettingsActionListener(this));
		exitMenuItem = new JMenuItem(Messages.exit);
		exitMenuItem.addActionListener(new ExitAction(this));
		helpMenu = new JMenu(Messages.help);
		aboutMenuItem = new JMenuItem(Messages.about);
		aboutMenuItem.addActionListener(new AboutAction(this));
		fileMenu.add(settingsMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);
		helpMenu.add(aboutMenuItem);
		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		
		statusLabel = new JLabel(" ");
		statusLabel.setOpaque(true);
		statusLabel.setPreferredSize(new Dimension(0, 20));
		
		// The 0, 1 and 2 passed to the columns match the order in which they are added to tabs
		// below; the mnemonics and resetUnreadCount look tabs up by each column's tabIndex, so
		// change both together.
		HttpParams tweetParams = new HttpParams();
		tweetParams.put("include_entities", "1");
		tweetParams.put("count", "200");
		homeTimeline = new TweetColumn(this, 150, "https://api.twitter.com/1/statuses/home_timeline.json", tweetParams, 0, Messages.homeTitle, Messages.homeUpdated, Messages.homeUpdateFailed);
		
		tweetParams.clear();
		tweetParams.put("include_entities", "1");
		tweetParams.put("count", "200");
		mentionsTimeline = new TweetColumn(this, 150, "https://api.twitter.com/1/statuses/mentions.json", tweetParams, 1, Messages.mentionsTitle, Messages.mentionsUpdated, Messages.mentionsUpdateFailed);
		
		tweetParams.clear();
		tweetParams.put("include_entities", "1");
		tweetParams.put("count", "150");
		favoritesTimeline = new TweetColumn(this, 100, "https://api.twitter.com/1/favorites.json", tweetParams, 2, Messages.favoritesTitle, Messages.favoritesUpdated, Messages.favoritesUpdateFailed);
		
		searchTab = new SearchColumn(this, Messages.searchTitle);
		
		frame.setJMenuBar(menuBar);
		
		mainPanel.setPreferredSize(new Dimension(400, 500));
		
		inputArea = new UndoableTextArea();
		inputArea.setLineWrap(true);
		inputArea.addCaretListener(new CharCountUpdater(this));
		inputArea.addKeyListener(new CtrlEnterSubmitAdapter(this));
		// With line wrap on and the horizontal bar never shown, long text wraps at the visible
		// width instead of scrolling sideways.
		inputScroll = new JScrollPane(inputArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		inputScroll.setPreferredSize(new Dimension(0, 64));
		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.X_AXIS));
		inputPanel.add(inputScroll, BorderLayout.CENTER);
		postButton = new JButton(Messages.postButtonText + " (140)");
		postButton.setFocusable(false);
		// BoxLayout stretches a component up to its maximum size, so capping the height at 32
		// keeps the button from growing to the 64-pixel height of the input scroll pane; the width
		// stays at the preferred width of the initial label.
		postButton.setMaximumSize(new Dimension(postButton.getPreferredSize().width, 32));
		postButton.addActionListener(new PostTweetListener(this));
		inputPanel.add(postButton);

		tabs = new JTabbedPane();
		tabs.addTab(homeTimeline.title, homeTimeline.scroll);
		tabs.addTab(mentionsTimeline.title, mentionsTimeline.scroll);
		tabs.addTab(favoritesTimeline.title, favoritesTimeline.scroll);
		tabs.addTab(searchTab.title, searchTab.scroll);
		tabs.setMnemonicAt(homeTimeline.tabIndex, KeyEvent.VK_H);
		tabs.setMnemonicAt(mentionsTimeline.tabIndex, KeyEvent.VK_M);
		tabs.setMnemonicAt(favoritesTimeline.tabIndex, KeyEvent.VK_F);
		tabs.setMnemonicAt(searchTab.tabIndex, KeyEvent.VK_T);
		// Non-focusable tabs keep clicks on the tab strip from taking keyboard focus.
		tabs.setFocusable(false);
		tabs.addChangeListener(new TabChangeListener(this));
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(inputPanel);
		splitPane.setBottomComponent(tabs);
		
		mainPanel.add(splitPane, BorderLayout.CENTER);
		mainPanel.add(statusLabel, BorderLayout.SOUTH);
		
		frame.add(mainPanel);
		frame.pack();
		
		trayAvailable = SystemTray.isSupported();
		
		// With a tray, closing the window only hides it and the process keeps running; without
		// one, closing ends the JVM.
		if(trayAvailable)
			frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		else
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.addWindowListener(new WindowActivationHandler(this));
		
			// Tray icon
		try {
			// The frame icon is set before the tray calls, so it is kept even when getSystemTray
			// throws on a platform without a tray. That exception, like any other here, is only
			// printed, and trayIcon stays null if the failure comes before its assignment.
			Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/resource/images/icon.gif"));
			frame.setIconImage(img);
			SystemTray.getSystemTray().add(trayIcon = new TrayIcon(img, "TSpeedy"));
			PopupMenu popup = new PopupMenu();
			MenuItem exit = new MenuItem(Messages.exit);
			exit.addActionListener(new TrayExitAction(this));
			popup.add(exit);
			trayIcon.setPopupMenu(popup);
			trayIcon.addMouseListener(new TrayMouseListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		frame.setLocationRelativeTo(null);		// place in the center of screen
		frame.setVisible(true);
		
		lastStatusId = -1;
		
		// loadCredentials gives null for a missing, unreadable or failing file; the dialog is then
		// shown and its answer is read as soon as setVisible returns.
		credentials = loadCredentials();
		if(credentials == null){
			
			authDialog.setVisible(true);
			credentials = authDialog.getCredentials();
			// exit calls System.exit, so a login with no credentials never reaches the save below,
			// and exit(false) leaves ts_conf.dat as it was.
			if(credentials == null)
				exit(false);
			
			// save credentials to a file
			try{
				// Written as two lines, token then secret, the order in which loadCredentials
				// reads them back. A failed write is only printed, so the login is asked for again
				// at the next start.
				File f = new File("ts_auth.dat");
				PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(f)));
				pw.println(credentials.token);
				pw.println(credentials.tokenSecret);
				pw.close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		
		// responseCode is checked as soon as execute returns; any value other than 200 shows the
		// error dialog and exits without saving settings.
		OAuthRequest req = new OAuthRequest("GET", "https://api.twitter.com/1/account/verify_credentials.json", new HttpParams());
		req.setToken(credentials);
		req.setHandler(new CredentialsResponseHandler(this));
		req.execute();
		if(req.responseCode != HttpURLConnection.HTTP_OK){
			JOptionPane.showMessageDialog(frame, Messages.connectionError, Messages.error, JOptionPane.ERROR_MESSAGE);
			exit(false);
		}
		
		// This second request supplies configJson and shortUrlLength through
		// ConfigResponseHandler; until it returns, countTweetLength works with a shortUrlLength of
		// 0.
		req = new OAuthRequest("GET", "https://api.twitter.com/1/help/configuration.json", new HttpParams());
		req.setToken(credentials);
		req.setHandler(new ConfigResponseHandler(this));
		req.execute();
		if(req.responseCode != HttpURLConnection.HTTP_OK){
			JOptionPane.showMessageDialog(frame, Messages.connectionError, Messages.error, JOptionPane.ERROR_MESSAGE);
			exit(false);
		}
		
		// Each call starts its own thread with no delay, so the three first loads run in parallel
		// with each other and with the rest of the constructor.
		fetchAsync(homeTimeline, 0);
		fetchAsync(mentionsTimeline, 0);
		fetchAsync(favoritesTimeline, 0);
		
		// Settings hold intervals in seconds and the refreshers take milliseconds, so the default
		// home interval of 30 becomes 30000; SettingsActionListener applies the same factor when
		// the values change.
		homeTimer = new PeriodicRefresher(homeTimeline, config.homeInterval * 1000);
		mentionsTimer = new PeriodicRefresher(mentionsTimeline, config.mentionsInterval * 1000);
	}
	
	/**
	 * Reads the token from the first line of ts_auth.dat and the secret from the second. A file
	 * with fewer lines passes null for the missing values, since readLine returns null at end of
	 * file.
	 */
	private static Credentials loadCredentials(){
		try{
			File f = new File("ts_auth.dat");
			if(!(f.exists() && f.isFile() && f.canRead()))
				return null;
			BufferedReader br = new BufferedReader(new FileReader(f));
			Credentials credentials = new Credentials(br.readLine(), br.readLine());
			br.close();
			return credentials;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads "key:value" lines. Lines starting with "//", unknown keys and lines that do not split
	 * into exactly two parts are skipped, so a value containing ':' or an empty value is ignored.
	 * A number that does not parse gives the defaults, as an unreadable file does.
	 */
	private static Config loadConfig(){
		try{
			File f = new File("ts_conf.dat");
			if(!(f.exists() && f.isFile() && f.canRead()))
				return defaultConfig();
			BufferedReader br = new BufferedReader(new FileReader(f));
			String line;
			// Fields start from new Config(), not from the defaults, so a key missing from the
			// file keeps Config's own initial value; def is used only to replace values that fail
			// the checks after the loop.
			Config config = new Config();
			Config def = defaultConfig();
			while((line = br.readLine()) != null){
				if(line.startsWith("//"))
					continue;
				String[] split = line.split(":");
				if(split.length != 2)
					continue;
				if(split[0].equals("language"))
					config.language = split[1];
				else if(split[0].equals("updateHomeInterval"))
					config.homeInterval = Integer.parseInt(split[1]);
				else if(split[0].equals("updateMentionsInterval"))
					config.mentionsInterval = Integer.parseInt(split[1]);
				else if(split[0].equals("showPopupBalloon"))
					config.showPopupBalloon = Boolean.parseBoolean(split[1]);
				else if(split[0].equals("keepFront"))
					config.keepFront = Boolean.parseBoolean(split[1]);
				else if(split[0].equals("playSound"))
					config.playSound = Boolean.parseBoolean(split[1]);
				else if(split[0].equals("fontSize"))
					config.fontSize = Integer.parseInt(split[1]);
			}
			br.close();
			
			// A language missing from the file stays null, and because equals never matches null,
			// it falls back to the default as well.
			boolean ok = false;
			for(String lang : OAuthKeys.languages){
				if(lang.equals(config.language)){
					ok = true;
					break;
				}
			}
			if(!ok)
				config.language = def.language;
			// Intervals are in seconds and must lie in 30 to 600; each is checked on its own, so
			// updateHomeInterval:15 becomes 30 while a valid mentions interval is kept.
			if(config.homeInterval < 30 || config.homeInterval > 600)
				config.homeInterval = def.homeInterval;
			if(config.mentionsInterval < 30 || config.mentionsInterval > 600)
				config.mentionsInterval = def.mentionsInterval;
			
			// Font sizes outside 5 to 20 fall back to the default of 9.
			if(config.fontSize < 5 || config.fontSize > 20)
				config.fontSize = def.fontSize;
			
			return config;
		} catch (FileNotFoundException e){
			e.printStackTrace();
			return defaultConfig();
		} catch (IOException | NumberFormatException e){
			e.printStackTrace();
			return defaultConfig();
		}
	}
	
	/**
	 * keepFront is left at Config's initial value; the numbers set here lie inside the ranges
	 * loadConfig checks.
	 */
	private static Config defaultConfig(){
		Config conf = new Config();
		conf.language = "ja";						// default language: Japanese
		conf.showPopupBalloon = true;
		conf.playSound = true;
		conf.homeInterval = 30;
		conf.mentionsInterval = 60;
		conf.fontSize = 9;
		return conf;
	}
	
	public final void setStatus(String text){
		statusLabel.setText(text);
		statusLabel.repaint();
	}
	
	/**
	 * The sound plays only when the playSound setting is on; unlike setStatus, no repaint is
	 * requested.
	 */
	public final void showError(String text){
		if(config.playSound)
			errorSound.play();
		statusLabel.setText(Messages.error + ": " +  text);
	}
	
	/**
	 * Starts a new thread per call. delayMillis is the wait in milliseconds before the task runs.
	 */
	public static void fetchAsync(JsonValue target, int delayMillis){
		new Thread(new DelayedTask(delayMillis, target)).start();
	}
	
	/**
	 * Putting the caret at the start and requesting focus means typing continues at the start of
	 * the new text.
	 */
	public final void setInputText(String text){
		inputArea.setText(text);
		inputArea.setCaretPosition(0);
		inputArea.requestFocusInWindow();
	}
	
	/**
	 * Compare the result with JOptionPane.OK_OPTION; Cancel gives CANCEL_OPTION and closing the
	 * dialog gives CLOSED_OPTION.
	 */
	public final int confirm(String message, String title){
		// The return value is the option the user chose.
		return JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.OK_CANCEL_OPTION);
	}
	
	/**
	 * Settings are written in the key:value form that loadConfig reads, under a // header line
	 * that loadConfig skips. A failed write is only printed, and the process still ends with
	 * status 0.
	 */
	public final void exit(boolean saveSettings){
		if(saveSettings){
			try{
				File f = new File("ts_conf.dat");
				PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(f)));
				pw.println("// TSpeedy 2.7 configuration data");
				pw.println("language:" + config.language);
				pw.println("updateHomeInterval:" + config.homeInterval);
				pw.println("updateMentionsInterval:" + config.mentionsInterval);
				pw.println("showPopupBalloon:" + config.showPopupBalloon);
				pw.println("keepFront:" + config.keepFront);
				pw.println("playSound:" + config.playSound);
				pw.println("fontSize:" + config.fontSize);
				pw.close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		System.exit(0);
	}
	
	/**
	 * Does a linear scan using Status.equals, so building a list of n statuses takes on the order
	 * of n squared comparisons; the list keeps first-seen order.
	 */
	static void addIfAbsent(List l, Status s){
		boolean found = false;
		for(Status t : (List<Status>)l){
			if(t.equals(s)){
				found = true;
				break;
			}
		}
		if(!found)
			l.add(s);
	}
	
	// collects the visible statuses of the given user from all timelines, without duplicates
	List collectStatusesByUser(long userId){
		// Timelines are scanned home, then mentions, then favorites, so a status shown in several
		// keeps the place it had in the first; hidden panels are skipped.
		ArrayList list = new ArrayList();
		for(TweetPanel panel : homeTimeline.tweetViews){
			if(panel.isVisible() && panel.getCurrentTweet().getUser().id == userId)
				addIfAbsent(list, panel.getCurrentTweet());
		}
		for(TweetPanel panel : mentionsTimeline.tweetViews){
			if(panel.isVisible() && panel.getCurrentTweet().getUser().id == userId)
				addIfAbsent(list, panel.getCurrentTweet());
		}
		for(TweetPanel panel : favoritesTimeline.tweetViews){
			if(panel.isVisible() && panel.getCurrentTweet().getUser().id == userId)
				addIfAbsent(list, panel.getCurrentTweet());
		}
		return list;
	}
	
	// replaces newlines and tabs with ideographic spaces
	static String normalizeWhitespace(String text){
		// trim removes only characters up to U+0020, so ideographic spaces made from newlines at
		// the edges stay: "a\n" becomes "a" followed by U+3000, two characters long.
		return text.replaceAll("\n|\t", "\u3000").trim();
	}
	
	// length of a tweet, counting long URLs as the shortened URL length
	int countTweetLength(String text){
		// The pattern takes http or https not preceded by a word character, then a dotted host
		// name and an optional path and query.
		Matcher matcher = Pattern.compile("(?<![\\w])https?://(([\\w]|[^ -~\uff61-\uff9f])+(\\-*([\\w]|[^ -~\uff61-\uff9f])+)*\\.)+[a-zA-Z]{2,}(\\.([\\w]|[^ -~\uff61-\uff9f])+(\\-*([\\w]|[^ -~\uff61-\uff9f])+)*)*(/([\\w\\.\\-\\$&%/:=#~!]*\\??[\\w\\.\\-\\$&%/:=#~!]*[\\w\\-\\$/#])?)?")
				.matcher(text);
		int length = text.length();
		while(matcher.find()){
			int urlLength = matcher.group().length();
			// Each URL of at least shortUrlLength characters counts as exactly shortUrlLength,
			// while shorter ones count at their real length: with shortUrlLength 20, a
			// 50-character text holding a 35-character URL gives 50 - 15 = 35.
			if(urlLength >= shortUrlLength)
				length -= urlLength - shortUrlLength;
		}
		return length;
	}
	
	// clears the unread count of the selected tab
	void resetUnreadCount(){
		// searchTab can be assigned to a TweetColumn variable, so it carries the same unreadCount
		// and title; resetting puts the tab title back to column.title.
		int selected = tabs.getSelectedIndex();
		TweetColumn column = null;
		if(selected == homeTimeline.tabIndex)
			column = homeTimeline;
		else if(selected == mentionsTimeline.tabIndex)
			column = mentionsTimeline;
		else if(selected == favoritesTimeline.tabIndex)
			column = favoritesTimeline;
		else if(selected == searchTab.tabIndex)
			column = searchTab;
		if(column != null){
			column.unreadCount = 0;
			tabs.setTitleAt(selected, column.title);
		}
	}
}
