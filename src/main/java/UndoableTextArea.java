/*
 * A text area with undo history and a right-click edit menu. The constructor registers an
 * UndoManager on the document so that edits are recorded. The same manager backs the menu's undo
 * and redo items and an UndoKeyListener for keyboard use. The area is its own mouse listener: on
 * the popup trigger, press or release, showPopup enables each item from the selection, editability
 * and undo state, then shows the menu at the click point.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

/**
 * Undoできるテキストエリア
 * 右クリックメニュー つき
 **/
public final class UndoableTextArea extends JTextArea implements MouseListener {

    /* アンドゥマネージャ */
    UndoManager undoManager = new UndoManager();

    /** ポップアップメニュー **/
    private JPopupMenu popupMenu;

    /** 元に戻す **/
    private JMenuItem undoItem;

    /** やり直す **/
    private JMenuItem redoItem;

    /** すべて選択 **/
    private JMenuItem selectAllItem;

    /** 切り取り **/
    private JMenuItem cutItem;

    /** コピー **/
    private JMenuItem copyItem;

    /** 貼り付け **/
    private JMenuItem pasteItem;

    /** 削除 **/
    private JMenuItem deleteItem;

    /**
     * コンストラクタ
     */
    public UndoableTextArea() {
        super();

        // TextAreaのドキュメントにリスナを登録
        getDocument().addUndoableEditListener(undoManager);

        /* ポップアップメニューの設定 */

        // ポップアップメニューを作成
        popupMenu = new JPopupMenu();

        undoItem = new JMenuItem(Messages.UNDO);
        redoItem = new JMenuItem(Messages.REDO);
        selectAllItem = new JMenuItem(Messages.SELECT_ALL);

        cutItem = new JMenuItem(Messages.CUT);
        copyItem = new JMenuItem(Messages.COPY);
        pasteItem = new JMenuItem(Messages.PASTE);
        deleteItem = new JMenuItem(Messages.DELETE_TEXT);

        // Each action object receives this area and works on it when its item is chosen.
        undoItem.addActionListener(new UndoActionListener(this));
        redoItem.addActionListener(new RedoAction(this));
        cutItem.addActionListener(new CutAction(this));
        copyItem.addActionListener(new CopyAction(this));
        pasteItem.addActionListener(new PasteAction(this));
        deleteItem.addActionListener(new DeleteAction(this));
        selectAllItem.addActionListener(new SelectAllAction(this));

        // メニューにコンポーネントを追加
        popupMenu.add(undoItem);
        popupMenu.add(redoItem);
        popupMenu.addSeparator();
        popupMenu.add(cutItem);
        popupMenu.add(copyItem);
        popupMenu.add(pasteItem);
        popupMenu.add(deleteItem);
        popupMenu.addSeparator();
        popupMenu.add(selectAllItem);

        // Keyboard undo uses the same UndoManager as the menu, so both work on one history.
        addKeyListener(new UndoKeyListener(undoManager));
        // Registers this object, which implements MouseListener, so that mousePressed and
        // mouseReleased can open the menu.
        addMouseListener(this);
    }

    /**
     * Called from both press and release, because the popup trigger comes on either one depending
     * on the platform.
     */
    private void showPopup(int x, int y) {

        // getSelectedText returns null for an empty selection, so cut, copy and delete are enabled
        // only when text is selected.
        boolean selected = this.getSelectedText() != null;

        boolean editable = this.isEditable();

        // In a read-only area, undo, redo, cut and delete stay off even with a selection or undo
        // history. Copy still follows the selection.
        if (editable) {
            // UNDOの操作可フラグを設定する
            undoItem.setEnabled(undoManager.canUndo());
            // REDOの操作可フラグを設定する
            redoItem.setEnabled(undoManager.canRedo());
            // CUTの操作可フラグを設定する
            cutItem.setEnabled(selected);
            // DELETEの操作可フラグを設定する
            deleteItem.setEnabled(selected);
        }
        else
        {
            undoItem.setEnabled(false);
            redoItem.setEnabled(false);
            cutItem.setEnabled(false);
            deleteItem.setEnabled(false);
        }
        // COPYの操作可フラグを設定する
        copyItem.setEnabled(selected);
        // SelectAllの操作可フラグを設定する
        selectAllItem.setEnabled(isFocusable());

        // ポップアップメニューを表示する
        popupMenu.show(this, x, y);
    }

    /**
     * showPopup leaves the paste item's enabled state untouched. Clicks, enter and exit need no
     * action.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        // マウスのポップアップメニュートリガープッシュイベントの場合
        if (e.isPopupTrigger()) {

            showPopup(e.getX(), e.getY());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {

        // マウスのポップアップメニューイベントの場合
        if (e.isPopupTrigger()) {

            showPopup(e.getX(), e.getY());
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }
}
