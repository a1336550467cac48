/*
 * Builds a modal two-tab settings dialog that edits a copy of the main window's config. Each
 * control writes straight into that copy through its own listener as the user changes it. OK sets
 * saved and hides the dialog, Cancel only hides it; because the dialog is modal, setVisible(true)
 * blocks until one of them is pressed. The caller then asks getSettings, which returns the edited
 * copy only when saved is set and null otherwise.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/*
 * 設定ダイアログ
 */
public final class SettingsDialog extends JDialog {
	//フォルム
	private JTabbedPane tabs;

	//全般パネル
	private JPanel generalPanel;
	private JLabel homeIntervalLabel;
	/**
	 * Package-visible so HomeIntervalListener can read its value.
	 */
	JSpinner homeIntervalSpinner;
	private JLabel mentionsIntervalLabel;
	private JLabel fontSizeLabel;
	JSpinner fontSizeSpinner;
	JSpinner mentionsIntervalSpinner;
	private JLabel languageLabel;
	/**
	 * Items come from Messages.languageNames; the selected index is also used as an index into
	 * OAuthKeys.languages.
	 */
	JComboBox languageCombo;

	//表示パネル
	private JPanel viewPanel;
	/**
	 * Package-visible, like the two boxes below, so the toggle listeners can read the selection.
	 */
	JCheckBox popupBalloonBox;
	JCheckBox keepFrontBox;
	JCheckBox playSoundBox;

	//設定情報
	Config settings;
	//OKが押されたか
	boolean saved;

	//ボタン
	private JButton cancelButton;
	private JButton okButton;

	//コンストラクタ
	public SettingsDialog(final MainWindow parent) {
		// Modal over the main frame, so showing the dialog blocks the caller until OK or Cancel
		// hides it.
		super(parent.frame, Messages.settingsTitle, true);
		// Every control reads and writes this copy, so the main config is not changed by this
		// dialog while the user edits.
		this.settings = parent.config.copy();

		JFrame parentWin = parent.frame;

		//オブジェクト生成
		this.tabs = new JTabbedPane();
		// Keeps the tab strip from taking keyboard focus.
		this.tabs.setFocusable(false);

		//仮の位置出し
		setLayout(new BorderLayout());

		//ボタンを追加
		this.okButton = new JButton(Messages.okLabel);
		this.okButton.addActionListener(new SettingsOkListener(this));
		this.cancelButton = new JButton(Messages.cancelLabel);
		this.cancelButton.addActionListener(new SettingsCancelListener(this));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(this.okButton);
		buttonPanel.add(this.cancelButton);

		//各種タブを構築
		buildGeneralTab();
		buildViewTab();

		//レイアウトしてコンポーネントを追加
		this.tabs.addTab(Messages.generalTab, this.generalPanel);
		this.tabs.addTab(Messages.viewTab, this.viewPanel);
		add(this.tabs, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		//表示位置を決定
		pack();
		setResizable(false);
		// Centres on the parent by adding half the size difference, via >> 1, to the parent's
		// corner; e.g. a 600-wide frame at x 100 and a 300-wide dialog give x 100 + 150 = 250. A
		// dialog wider than the frame gets a negative offset and overlaps the frame's edges.
		setLocation(parentWin.getX() + ((parentWin.getWidth() - getWidth()) >> 1),
		            parentWin.getY() + ((parentWin.getHeight() - getHeight()) >> 1));
	}
	private void buildGeneralTab() {
		this.homeIntervalLabel = new JLabel(Messages.homeIntervalLabel);
		// Range 30 to 600 in steps of 5, starting at the saved value; SpinnerNumberModel throws
		// IllegalArgumentException if that value lies outside the range.
		SpinnerNumberModel model = new SpinnerNumberModel(this.settings.homeInterval, 30, 600, 5);
		this.homeIntervalSpinner = new JSpinner(model);
		this.homeIntervalSpinner.addChangeListener(new HomeIntervalListener(this));
		this.mentionsIntervalLabel = new JLabel(Messages.mentionsIntervalLabel);
		// Same 30 to 600 range and step of 5 for the mentions interval.
		model = new SpinnerNumberModel(this.settings.mentionsInterval, 30, 600, 5);
		this.mentionsIntervalSpinner = new JSpinner(model);
		this.mentionsIntervalSpinner.addChangeListener(new MentionsIntervalListener(this));
		this.fontSizeLabel = new JLabel(Messages.fontSizeLabel);
		// Font size runs 5 to 20 in steps of 1, with the same range rule on the saved value.
		model = new SpinnerNumberModel(this.settings.fontSize, 5, 20, 1);
		this.fontSizeSpinner = new JSpinner(model);
		this.fontSizeSpinner.addChangeListener(new FontSizeListener(this));

		//言語
		this.languageLabel = new JLabel(Messages.languageLabel);
		this.languageCombo = new JComboBox(Messages.languageNames);
		// Stays 0, the first language, when the saved code matches none in OAuthKeys.languages;
		// the loop stops at the first match.
		int select = 0;
		for (int i = 0; i < OAuthKeys.languages.length; ++i) {
			if (this.settings.language.equals(OAuthKeys.languages[i])) {
				select = i;
				break;
			}
		}
		// Selecting before the listener is added keeps this initial choice from firing
		// LanguageChangeListener.
		this.languageCombo.setSelectedIndex(select);
		this.languageCombo.addActionListener(new LanguageChangeListener(this));

		//GridBagLayout設定
		final GridBagLayout gridbag = new GridBagLayout();		//設定レイアウト
		final GridBagConstraints cons = new GridBagConstraints();
		this.generalPanel = new JPanel(gridbag);		//設定用パネル
		//余白
		this.generalPanel.setBorder(BorderFactory
				.createEmptyBorder(2, 2, 2, 2));

		// Components are added first and their grid cells assigned afterwards with setConstraints
		// on the same GridBagLayout.
		this.generalPanel.add(this.homeIntervalLabel);
		this.generalPanel.add(this.homeIntervalSpinner);
		this.generalPanel.add(this.mentionsIntervalLabel);
		this.generalPanel.add(this.mentionsIntervalSpinner);
		this.generalPanel.add(this.fontSizeLabel);
		this.generalPanel.add(this.fontSizeSpinner);
		this.generalPanel.add(this.languageLabel);
		this.generalPanel.add(this.languageCombo);

		//レイアウト
		cons.insets = new Insets(2, 2, 2, 2);		//セル同士の間隔
		cons.anchor = GridBagConstraints.NORTHWEST;		//コンポーネントを寄せる
		//セルの大きさを変更できるようにする(余裕分はフィルする)
		cons.weightx = 1.0;
		//ラベルはこの方向で配置
		cons.gridx = 0;
		cons.gridy = 0;
		// Row 0, column 0; weightx 1.0 makes the label column take all extra width, while the
		// control column, at weight 0, keeps its preferred size.
		gridbag.setConstraints(this.homeIntervalLabel, cons);
		//コントロールはこの方向を中心に配置
		cons.weightx = 0;
		// Column 1 of the same row; after each pair gridx returns to 0 and gridy goes up by one,
		// giving rows 0 to 3.
		++cons.gridx;
		gridbag.setConstraints(this.homeIntervalSpinner, cons);
		//ラベルはこの方向で配置
		cons.weightx = 1.0;
		cons.gridx = 0;
		++cons.gridy;
		gridbag.setConstraints(this.mentionsIntervalLabel, cons);
		//コントロールはこの方向を中心に配置
		cons.weightx = 0;
		++cons.gridx;
		gridbag.setConstraints(this.mentionsIntervalSpinner, cons);
		//ラベルはこの方向で配置
		cons.weightx = 1.0;
		cons.gridx = 0;
		++cons.gridy;
		gridbag.setConstraints(this.fontSizeLabel, cons);
		//コントロールはこの方向を中心に配置
		cons.weightx = 0;
		++cons.gridx;
		gridbag.setConstraints(this.fontSizeSpinner, cons);

		//ラベルはこの方向で配置
		cons.weightx = 1.0;
		// Only the last row has weighty 1.0, so spare height collects under it and, with the
		// NORTHWEST anchor, the rows stay packed at the top.
		cons.weighty = 1.0;
		cons.gridx = 0;
		++cons.gridy;
		gridbag.setConstraints(this.languageLabel, cons);
		//コントロールはこの方向を中心に配置
		cons.weightx = 0;
		++cons.gridx;
		gridbag.setConstraints(this.languageCombo, cons);
	}
	private void buildViewTab() {
		// Each checkbox starts from the working copy's flag, and its listener writes the new state
		// back to it.
		this.popupBalloonBox = new JCheckBox(Messages.popupBalloonLabel, this.settings.showPopupBalloon);
		this.popupBalloonBox.addActionListener(new PopupBalloonToggleListener(this));
		this.keepFrontBox = new JCheckBox(Messages.keepFrontLabel, this.settings.keepFront);
		this.keepFrontBox.addActionListener(new KeepFrontToggleListener(this));
		this.playSoundBox = new JCheckBox(Messages.playSoundLabel, this.settings.playSound);
		this.playSoundBox.addActionListener(new PlaySoundToggleListener(this));

		//GridBagLayout設定
		final GridBagLayout gridbag = new GridBagLayout();		//設定レイアウト
		final GridBagConstraints cons = new GridBagConstraints();
		this.viewPanel = new JPanel(gridbag);				//設定用パネル
		//余白
		this.viewPanel.setBorder(BorderFactory
				.createEmptyBorder(2, 2, 2, 2));

		this.viewPanel.add(this.popupBalloonBox);
		this.viewPanel.add(this.keepFrontBox);
		this.viewPanel.add(this.playSoundBox);

		//レイアウト
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.weightx = 1.0;
		cons.insets = new Insets(2, 2, 2, 2);
		cons.gridx = 0;
		cons.gridy = 0;
		gridbag.setConstraints(this.popupBalloonBox, cons);
		++cons.gridy;
		gridbag.setConstraints(this.keepFrontBox, cons);
		// As in the general tab, only the last row takes spare height, so the checkboxes stay at
		// the top.
		cons.weighty = 1.0;
		++cons.gridy;
		gridbag.setConstraints(this.playSoundBox, cons);
	}

	/**
	 * Returns the edited copy after OK and null otherwise, so a caller must check for null before
	 * applying it.
	 */
	public final Config getSettings() {
		if (this.saved) {
			return this.settings;
		} else {
			return null;
		}
	}
}
