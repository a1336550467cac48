/**
 * Every text the program shows, in the language that setLanguage chose: "ja" or "en", as listed in
 * OAuthKeys.languages.
 */
public final class Messages {

	/** The names of OAuthKeys.languages, in the same order, for the settings combo. */
	public static final String[] languageNames = { "日本語", "English" };

	/**
	 * Every field is null until setLanguage first runs. A later call replaces the fields but not
	 * any text already copied into a component.
	 */
	public static String fileMenu, settings, exit, help, about, aboutTitle, error, connectionError;
	public static String homeTitle, homeUpdated, homeUpdateFailed, mentionsTitle, mentionsUpdated, mentionsUpdateFailed;
	public static String favoritesTitle, favoritesUpdated, favoritesUpdateFailed, searchTitle, searchDoneMessage;
	/**
	 * postButtonText is the bare label; JobsTest expects the post button to read it followed by a
	 * space and the remaining count in parentheses.
	 */
	public static String loadingMessage, newTweetsTitle, postButtonText, postedMessage, postFailedMessage;
	public static String settingsTitle, okLabel, cancelLabel, generalTab, viewTab, languageLabel;
	public static String homeIntervalLabel, mentionsIntervalLabel, fontSizeLabel;
	public static String popupBalloonLabel, keepFrontLabel, playSoundLabel;
	/**
	 * JobsTest finds menu items and buttons by these exact texts, so they must match what the
	 * components show.
	 */
	public static String REPLY_ALL, RETWEET, QUOTE, OPEN_IN_BROWSER, USER_TIMELINE, SHOW_LIST;
	public static String FAVORITE, UNFAVORITE, DELETE_TWEET;
	/**
	 * The confirmation texts head the OK or Cancel prompts that JobsTest answers for retweet,
	 * unfavorite and delete.
	 */
	public static String CONFIRM_TITLE, CONFIRM_RETWEET, CONFIRM_UNFAVORITE, CONFIRM_DELETE;
	public static String RETWEETED, RETWEET_FAILED, FAVORITED, FAVORITE_FAILED, UNFAVORITED, UNFAVORITE_FAILED;
	public static String DELETED, DELETE_FAILED, TIMELINE_FAILED;
	public static String UNDO, REDO, SELECT_ALL, CUT, COPY, PASTE, DELETE_TEXT;
	/**
	 * JobsTest compares the login dialog's status label with USER_NAME_EMPTY, PASSWORD_EMPTY and
	 * LOGIN_FAILED, and clicks the button whose text is LOGIN.
	 */
	public static String TITLE, USER_NAME, PASSWORD, LOGIN, USER_NAME_EMPTY, PASSWORD_EMPTY, LOGGING_IN, LOGIN_FAILED;

	/**
	 * The comparison is made on the literal, so a null language does not throw. Null, like any
	 * value other than "ja", gives English.
	 */
	public static void setLanguage(String language) {
		boolean ja = "ja".equals(language);
		fileMenu = ja ? "ファイル" : "File";
		settings = ja ? "設定..." : "Settings...";
		exit = ja ? "終了" : "Exit";
		help = ja ? "ヘルプ" : "Help";
		about = ja ? "バージョン情報" : "About";
		aboutTitle = ja ? "バージョン情報" : "About";
		// JobsTest expects a failed request to show a label that reads this text, then ": ", then
		// the failure message.
		error = ja ? "エラー" : "error";
		connectionError = ja ? "サーバに接続できませんでした" : "Could not connect to the server";
		homeTitle = ja ? "ホーム" : "Home";
		homeUpdated = ja ? "ホームを更新しました" : "Home updated";
		homeUpdateFailed = ja ? "ホームを更新できませんでした" : "Could not update Home";
		mentionsTitle = ja ? "メンション" : "Mentions";
		mentionsUpdated = ja ? "メンションを更新しました" : "Mentions updated";
		mentionsUpdateFailed = ja ? "メンションを更新できませんでした" : "Could not update Mentions";
		favoritesTitle = ja ? "お気に入り" : "Favorites";
		favoritesUpdated = ja ? "お気に入りを更新しました" : "Favorites updated";
		favoritesUpdateFailed = ja ? "お気に入りを更新できませんでした" : "Could not update Favorites";
		searchTitle = ja ? "検索" : "Search";
		searchDoneMessage = ja ? "読み込みました" : "Loaded";
		loadingMessage = ja ? "読み込み中..." : "Loading...";
		newTweetsTitle = ja ? "新着" : "New tweets";
		postButtonText = ja ? "投稿" : "Post";
		postedMessage = ja ? "投稿しました" : "Posted";
		postFailedMessage = ja ? "投稿できませんでした" : "Could not post";
		settingsTitle = ja ? "設定" : "Settings";
		// The same text in both languages.
		okLabel = "OK";
		cancelLabel = ja ? "キャンセル" : "Cancel";
		generalTab = ja ? "全般" : "General";
		viewTab = ja ? "表示" : "View";
		// JobsTest presses OK with English chosen and still finds homeTitle in Japanese, which is
		// what this label tells the user.
		languageLabel = ja ? "言語 (次回の起動から)" : "Language (from the next start)";
		homeIntervalLabel = ja ? "ホームの更新間隔 (秒)" : "Home refresh interval (s)";
		mentionsIntervalLabel = ja ? "メンションの更新間隔 (秒)" : "Mentions refresh interval (s)";
		fontSizeLabel = ja ? "文字の大きさ" : "Font size";
		popupBalloonLabel = ja ? "新着をバルーンで知らせる" : "Show a balloon for new tweets";
		keepFrontLabel = ja ? "常に手前に表示" : "Keep the window on top";
		playSoundLabel = ja ? "サウンドを鳴らす" : "Play sounds";
		REPLY_ALL = ja ? "全員に返信" : "Reply to all";
		RETWEET = ja ? "リツイート" : "Retweet";
		QUOTE = ja ? "引用" : "Quote";
		OPEN_IN_BROWSER = ja ? "ブラウザで開く" : "Open in browser";
		USER_TIMELINE = ja ? "つぶやきを表示" : "Show tweets";
		SHOW_LIST = ja ? "リストを表示" : "Show list";
		FAVORITE = ja ? "お気に入りに登録" : "Favorite";
		UNFAVORITE = ja ? "お気に入りから削除" : "Unfavorite";
		DELETE_TWEET = ja ? "つぶやきを削除" : "Delete tweet";
		CONFIRM_TITLE = ja ? "確認" : "Confirm";
		CONFIRM_RETWEET = ja ? "このつぶやきをリツイートしますか?" : "Retweet this tweet?";
		CONFIRM_UNFAVORITE = ja ? "このつぶやきをお気に入りから削除しますか?" : "Remove this tweet from favorites?";
		CONFIRM_DELETE = ja ? "このつぶやきを削除しますか?" : "Delete this tweet?";
		RETWEETED = ja ? "リツイートしました" : "Retweeted";
		RETWEET_FAILED = ja ? "リツイートできませんでした" : "Could not retweet";
		FAVORITED = ja ? "お気に入りに登録しました" : "Added to favorites";
		FAVORITE_FAILED = ja ? "お気に入りに登録できませんでした" : "Could not add to favorites";
		UNFAVORITED = ja ? "お気に入りから削除しました" : "Removed from favorites";
		UNFAVORITE_FAILED = ja ? "お気に入りから削除できませんでした" : "Could not remove from favorites";
		DELETED = ja ? "削除しました" : "Deleted";
		DELETE_FAILED = ja ? "削除できませんでした" : "Could not delete";
		TIMELINE_FAILED = ja ? "つぶやきを読み込めませんでした" : "Could not load the tweets";
		UNDO = ja ? "元に戻す" : "Undo";
		REDO = ja ? "やり直す" : "Redo";
		SELECT_ALL = ja ? "すべて選択" : "Select all";
		CUT = ja ? "切り取り" : "Cut";
		COPY = ja ? "コピー" : "Copy";
		PASTE = ja ? "貼り付け" : "Paste";
		DELETE_TEXT = ja ? "削除" : "Delete";
		// TITLE and LOGIN share one Japanese text but differ in English.
		TITLE = ja ? "ログイン" : "Login";
		USER_NAME = ja ? "ユーザ名" : "User name";
		PASSWORD = ja ? "パスワード" : "Password";
		LOGIN = ja ? "ログイン" : "Log in";
		USER_NAME_EMPTY = ja ? "ユーザ名を入力してください" : "Enter your user name";
		PASSWORD_EMPTY = ja ? "パスワードを入力してください" : "Enter your password";
		LOGGING_IN = ja ? "ログイン中" : "logging in";
		LOGIN_FAILED = ja ? "ログインできませんでした" : "Login failed";
	}
}
