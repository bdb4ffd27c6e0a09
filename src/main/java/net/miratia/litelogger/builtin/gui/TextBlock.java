package net.miratia.litelogger.builtin.gui;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Custom text controls. Displays read-only text with no border,
// automatic line-wrapping, and optionally provides scrolling
// components.
public class TextBlock extends JComponent {
    public TextBlock(boolean allowsScrolling) {
        // A null background makes the area take its parent's background, so with no border it
        // reads like a label.
        txtBlock.setBackground(null);
        txtBlock.setBorder(null);
        txtBlock.setEditable(false);
        txtBlock.setLineWrap(true);
        txtBlock.setWrapStyleWord(true);
        txtBlock.setFocusable(false);

        buildForm(allowsScrolling);
    }

    private void buildForm(boolean scrollable) {
        // A single-cell grid makes the text area or scroll pane fill the whole component.
        setLayout(new GridLayout(0, 1));
        if ( scrollable ) {
            add(new JScrollPane(txtBlock));
        }
        else {
            add(txtBlock);
        }
    }

    // Change the text contained by this TextBlock.
    public void setText(String text) {
        assert text != null;
        txtBlock.setText(text);
        // Moves the caret to the start so a scrolling block opens at the top of the text.
        txtBlock.setCaretPosition(0);
    }

    // Get the text contained by this TextBlock.
    public String getText(String text) {
        return txtBlock.getText();
    }

    private JTextArea txtBlock = new JTextArea();
}
