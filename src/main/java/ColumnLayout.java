import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * 表示可能なものが縦方向に整列するレイアウトマネージャ
 */
public final class ColumnLayout implements LayoutManager {
	private JPanel content;
	private JScrollPane scroll;
	public boolean layoutEnabled;

	public ColumnLayout(final JPanel content, final JScrollPane scroll) {
		this.content = content;
		this.scroll = scroll;
		this.layoutEnabled = true;
	}

	/**
	 * If the layout manager uses a per-component string,
	 * adds the component <code>comp</code> to the layout,  associating
	 * it with the string specified by <code>name</code>.
	 *
	 * @param name the string to be associated with the component
	 * @param comp the component to be added
	 */
	@Override
	public final void addLayoutComponent(final String name, final Component comp) {}

	/**
	 * Removes the specified component from the layout.
	 * @param comp the component to be removed
	 */
	@Override
	public final void removeLayoutComponent(final Component comp) {}

	/**
	 * Used by the <code>Container.minimumSize()</code> method
	 * to calculate the minimum size dimensions for the specified
	 * container, given the components it contains.
	 * @see java.awt.Component#getMinimumSize
	 * @see java.awt.LayoutManager
	 */
	@Override
	public final Dimension minimumLayoutSize(final Container parent) {
		return parent.getSize();
	}

	/**
	 * Used by the <code>Container.preferredSize()</code> method
	 * to calculate the preferred size dimensions for the specified
	 * container, given the components it contains.
	 * @see java.awt.Component#getPreferredSize
	 * @see java.awt.LayoutManager
	 */
	@Override
	public final Dimension preferredLayoutSize(final Container parent) {
		// Not used for content once layoutContainer sets a preferred size, since an explicit one
		// wins.
		return parent.getSize();
	}

	/**
	 * Lays out the container in the specified panel.
	 * @see java.awt.Container#doLayout()
	 */
	@Override
	public final void layoutContainer(final Container parent) {
		// Turned off while TweetColumn.fetch fills the panels, avoiding a relayout per change.
		if (!this.layoutEnabled) {
			return;
		}
		int height = 0;
		// Every visible child gets the full width and its preferred height, stacked top-down;
		// hidden ones take no space.
		int width = parent.getSize().width;
		final Component[] comp = parent.getComponents();
		for (Component element: comp) {
			if (element.isVisible()) {
				final int h = element.getPreferredSize().height;
				element.setBounds(0, height, width, h);
				height += h;
			}
		}

		// Height is the sum of the visible children, e.g. three 60 px panels give 180; the scroll
		// range follows it.
		this.content.setPreferredSize(new Dimension(0,height));

		//スクロール領域以上の高さなら大きさを合わせる
		if(height>=this.scroll.getHeight()){
			// Only grows the content to fit; a shorter total leaves its current height.
			this.content.setSize(new Dimension(this.content.getSize().width,height));
		}
	}
}
