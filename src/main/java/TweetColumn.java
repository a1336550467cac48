/*
 * One tab's timeline: a fixed pool of maxItems panels stacked by ColumnLayout and filled from a
 * Twitter API request. fetch sends the request with layout switched off, and its
 * ColumnLoadCallback handler passes the parsed items to updateTweets. updateTweets fills the
 * panels in order, hides the rest, and counts tweets newer than lastSeenTime for the sound, unread
 * titles and tray notice. The loading flag keeps fetch from overlapping itself, and a reloadTweets
 * call during a load is deferred through reloadPending to the end of fetch.
 */
import java.awt.TrayIcon;
import java.net.HttpURLConnection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * タブ1つ分のツイート一覧
 */
class TweetColumn implements JsonValue {

	//------------------------- インスタンス変数 ------------------------------

	//表示可能なツイートの最大数
	public int maxItems;

	//表示するコンテンツ
	public JPanel content;

	//スクロールバーを含むデフォルトのコンポーネント
	JScrollPane scroll;

	//表示するツイート
	public TweetPanel[] tweetViews;

	//Twitter API の URL
	private String url;

	//Twitter API のパラメータ
	public HttpParams params;

	//タブのインデックス
	int tabIndex;

	//タイトル
	String title;

	//読み込み完了時にステータスバーに表示する文字列
	String loadedStatus;

	//読み込み失敗時に表示するエラー文字列
	private String errorMessage;

	//最後に見たツイートの作成日時
	private long lastSeenTime;

	//未読のツイートの数
	int unreadCount;

	//読み込み中かどうか
	public boolean loading;

	//終了後にツイート更新を再び行うかどうか
	public boolean reloadPending;

	//縦に並べるためのレイアウトマネージャ
	public ColumnLayout layout;

	//親
	final MainWindow owner;

	//------------------------------ 処理 -----------------------------------

	/*
	 * Constructor
	 */
	TweetColumn(final MainWindow owner, final int maxItems, final String url, final HttpParams params,
			final int tabIndex, final String title, final String loadedStatus, final String errorMessage) {
		this.owner = owner;
		this.maxItems = maxItems;
		this.url = url;
		this.params = params;
		this.tabIndex = tabIndex;
		this.title = title;
		this.loadedStatus = loadedStatus;
		this.errorMessage = errorMessage;

		//スクロール可能にする
		this.content = new JPanel();
		// The panel sits inside the scroll pane; ColumnLayout gets both so it can size the content
		// against the visible height.
		this.scroll = new JScrollPane(content);

		//スクロール速度を変更
		this.scroll.getVerticalScrollBar().setUnitIncrement(32);

		//縦並びのレイアウトマネージャを設定
		this.content.setLayout(this.layout = new ColumnLayout(this.content, this.scroll));

		//表示パネルを作成
		tweetViews = new TweetPanel[maxItems];
		// Every panel is created up front and hidden; updateTweets only refills and reveals them,
		// so the panel count never changes after construction.
		for (int i = 0; i < maxItems; ++i) {
			//ウィンドウの参照を渡す
			tweetViews[i] = new TweetPanel(owner);

			//一旦非表示にする
			tweetViews[i].setVisible(false);

			//つける
			this.content.add(tweetViews[i]);
		}
	}

	/*
	 * Implementation of JsonValue
	 */
	@Override
	public void fetch() {
		//読み込み中だったらスキップ
		if (this.loading) return;

		//フラグを立てておく
		this.loading = true;

		//レイアウトマネージャに伝える
		this.layout.layoutEnabled = false;

		//Twitter APIのリクエストを発行
		final OAuthRequest timelineReq = new OAuthRequest("GET", url, params);
		timelineReq.setToken(owner.credentials);
		timelineReq.setHandler(new ColumnLoadCallback(this));
		owner.setStatus(Messages.loadingMessage);
		timelineReq.execute();
		// Only a non-200 reply shows errorMessage; otherwise the loading status stays unless the
		// handler replaced it with loadedStatus.
		if (timelineReq.responseCode != HttpURLConnection.HTTP_OK) {
			owner.showError(this.errorMessage);
		}

		//レイアウトマネージャの動作を戻す
		this.layout.layoutEnabled = true;

		//レイアウトを効かせる
		this.content.doLayout();

		//フラグを戻す
		this.loading = false;

		//もし再更新のフラグが立っていたら再び読み込み
		if (this.reloadPending) {
			// Cleared before the call; loading is already false here, so reloadTweets refreshes at
			// once instead of setting the flag again.
			this.reloadPending = false;
			this.reloadTweets();
		}
	}

	/*
	 * ツイートを受け取って各パネルに転送する
	 */
	final void updateTweets(final List data) {
		// shown[i] marks the panels filled from this reply, so a shorter reply hides panels left
		// over from a longer earlier one.
		final boolean[] shown = new boolean[this.maxItems];
		long last = -1;
		Status lastTweet = null;
		int newTweetCount = 0;

		StringBuffer builder = new StringBuffer();
		for (int i = 0; i < data.size(); ++i) {
			// Items past maxItems are ignored; e.g. 60 items into 50 panels fill only the first
			// 50.
			if (i >= this.maxItems) break;
			final TweetPanel view = this.tweetViews[i];
			// Each item must be a JSON object; the cast fails otherwise.
			final Status s = new Status((JsonObject)data.get(i));
			view.showTweet(s);
			view.setVisible(true);
			final long time = s.getCreatedAt().getTime();

			//一番新しい作成時間を保存
			if (time > last) {
				// The newest tweet is tracked by time rather than position, so the reply's order
				// does not matter.
				last = time;
				lastTweet = s;
			}
			// Strictly newer than lastSeenTime counts as new; on the first load lastSeenTime is
			// still 0, so every loaded tweet counts.
			if (time > this.lastSeenTime) {
				//最後に見たツイートより新しかったら新着ツイートとする
				newTweetCount++;

				//通知領域のメッセージ組み立て
				if (builder.length() > 0) builder.append("\n\n");
				builder.append(s.getUser().screenName).append(": ").append(s.getText());
			}

			//チェックを入れる
			shown[i] = true;
		}

		// Notices fire only when the newest loaded tweet moves lastSeenTime forward; lastTweet is
		// set whenever last was raised.
		if (last > this.lastSeenTime && lastTweet != null) {
			//鳴らすべきならサウンドを再生
			if ((this.owner.tabs.getSelectedIndex() != this.tabIndex || !this.owner.frame.isFocused()) && this.owner.config.playSound) {
				// Plays only when this tab isn't selected or the frame lacks focus, and playSound
				// is set in the main config.
				this.owner.newSound.play();
			}

			//最後に見たツイートの作成日時を更新
			this.lastSeenTime = lastTweet.getCreatedAt().getTime();

			this.unreadCount += newTweetCount;
			// Capped at maxItems; e.g. 45 unread plus 10 new on a 50-panel column gives 50.
			if (this.unreadCount > this.maxItems) this.unreadCount = this.maxItems;
			// The selected tab gets no count in its title; TabChangeListener and
			// WindowActivationHandler call resetUnreadCount.
			if (this.owner.tabs.getSelectedIndex() != this.tabIndex) {
				//タブの表示を「未読数」表記に変更
				this.owner.tabs.setTitleAt(this.tabIndex, this.title + "(" + this.unreadCount + ")");
			}
			// The window title carries the count only when this tab is selected but the frame is
			// unfocused; WindowActivationHandler puts the plain title back.
			if (!this.owner.frame.isFocused() && this.owner.tabs.getSelectedIndex() == this.tabIndex) {
				//ウィンドウタイトルの表示を「未読数」表記に変更
				this.owner.frame.setTitle("(" + this.unreadCount + ")TSpeedy 2.7");
			}

			// Tray notice only while the frame is hidden and showPopupBalloon is on; the text is cut to
			// 256 chars.
			if (!this.owner.frame.isVisible() && this.owner.config.showPopupBalloon) {
				// e.g. a 300-char joined text loses its last 44 chars, which can cut a tweet in
				// the middle.
				if (builder.length() > 256) builder.setLength(256);
				this.owner.trayIcon.displayMessage(Messages.newTweetsTitle + ":" + this.title + "(" + newTweetCount + ")", builder.toString(), TrayIcon.MessageType.INFO);
			}
		}

		//チェックの結果に着目して各パネルの表示を設定
		for (int i = 0; i < this.maxItems; ++i) {
			// Panels not filled this time are hidden, but they keep their old tweet.
			this.tweetViews[i].setVisible(shown[i]);
		}
	}

	//------------------------- ツイートを再描画させる ----------------------------

	public final void reloadTweets() {
		if (this.loading) {
			//現在ロード中だった場合は後で再ロード
			this.reloadPending = true;
			return;
		}
		// During a load, reloadPending defers this to the end of fetch.
		for (int i = this.maxItems - 1; i >= 0; i--) {
			// Refreshes every panel, hidden ones included, from last to first.
			this.tweetViews[i].refresh();
		}
	}
}
