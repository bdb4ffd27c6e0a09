/*
 * Shows one LogEntry in a dialog that can be reused for later entries. displayLogEntry picks a
 * minimum size based on whether the entry has a cause, fills the text blocks through initData,
 * then rebuilds the layout through buildForm, sets the title and shows the dialog. The text
 * blocks, cause panel and Close button are fields shared by every display, so each build clears
 * and re-adds them instead of creating new ones. Close only hides the dialog, so the same instance
 * can show the next entry.
 */
package net.miratia.litelogger.builtin.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.miratia.litelogger.LogEntry;
import net.miratia.litelogger.LogLevel;

// A dialog for displaying specific log entries in a GUI.
// Useful for displaying errors or critical messages to users.
public class LogDialog extends JDialog {
    /**
     * Only passes the parent and modality to JDialog; no layout exists until the first
     * displayLogEntry call.
     */
    public LogDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * The content pane is emptied first because the same field components are added again on every
     * display. The preferred size of 400 by 0 is then raised by the minimum size when pack() runs:
     * with a cause the window becomes 500 by 400, and without one it becomes 400 by 200.
     */
    private void buildForm(boolean hasCause) {
        getContentPane().removeAll();
        setPreferredSize(new Dimension(400, 0));
        Box horBox = Box.createHorizontalBox();
        horBox.add(Box.createVerticalStrut(10));
        horBox.add(buildFormPanel(hasCause));
        horBox.add(Box.createVerticalStrut(10));

        // Adds a 10-pixel horizontal margin on each side of the form.
        Box boxContainer = Box.createHorizontalBox();
        boxContainer.add(Box.createHorizontalStrut(10));
        boxContainer.add(horBox);
        boxContainer.add(Box.createHorizontalStrut(10));

        add(boxContainer);
        pack();
    }

    /**
     * The GridLayout(0, 1) holding a single box makes that box fill the whole panel.
     */
    private JPanel buildFormPanel(boolean hasCause) {
        JPanel panel = new JPanel();
        Box formBox = Box.createVerticalBox();
        formBox.add(Box.createVerticalStrut(10));
        formBox.add(txtMsg);
        formBox.add(Box.createVerticalStrut(10));
        formBox.add(txtDetails);
        if ( hasCause ) {
            formBox.add(Box.createVerticalStrut(10));
            formBox.add(buildPanelCause());
        }
        formBox.add(buildButtonPanel());

        panel.setLayout(new GridLayout(0, 1));
        panel.add(formBox);
        return panel;
    }

    // Panel for displaying a throwable exception.
    private JPanel buildPanelCause() {
        Box panelBox = Box.createVerticalBox();
        panelBox.add(txtCause);
        panelBox.add(Box.createVerticalStrut(10));

        JPanel scrollPanel = new JPanel();
        scrollPanel.setLayout(new GridLayout(0,1));
        scrollPanel.add(txtStackTrace);

        panelBox.add(scrollPanel);

        // panelCause is a shared field, so the previous box is removed before the new one is
        // added.
        panelCause.removeAll();
        panelCause.setLayout(new GridLayout(0, 1));
        panelCause.add(panelBox);
        return panelCause;
    }

    // Panel containing button to close JDialog.
    private JPanel buildButtonPanel() {
        JPanel panel = new JPanel();
        panel.add(btnClose);
        // This runs on every display, so the listener is added only once.
        if ( btnClose.getActionListeners().length == 0 ) {
            btnClose.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    closePressed();
                }
            });
        }
        return panel;
    }

    /**
     * printStackTrace writes the full trace, including any cause chain, into the StringWriter,
     * which is returned as one string.
     */
    private String buildStackTrace(Throwable exc) {
        assert (exc != null);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exc.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Produces two lines: "Caused by" with the simple class name, then the message. For example,
     * an IOException with message "disk full" gives "Caused by IOException\ndisk full". A null
     * message appends the text "null".
     */
    private String buildCauseString(Throwable exc) {
        StringBuilder sb = new StringBuilder();
        sb.append("Caused by ");
        sb.append(exc.getClass().getSimpleName());
        sb.append("\n");
        sb.append(exc.getMessage());
        return sb.toString();
    }

    /**
     * Builds a new formatter on each call and uses the JVM's default time zone with a 24-hour
     * clock.
     */
    private String formattedTimestamp(Date timestamp) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sf.format(timestamp);
    }

    /**
     * Produces the logger's name and the formatted timestamp, each on its own line.
     */
    private String buildDetailString(LogEntry entry) {
        StringBuilder sb = new StringBuilder();
        sb.append("By ");
        sb.append(entry.getParent().getName());
        sb.append("\n");
        sb.append("At ");
        sb.append(formattedTimestamp(entry.getTimestamp()));
        sb.append("\n");
        return sb.toString();
    }

    // Build the entry's message. The message always contains two parts:
    // 1) The entry's level e.g. INFO, ERROR, etc.
    // 2) The entry's actual log message.
    private String buildMessageString(LogEntry entry) {
        StringBuilder sb = new StringBuilder();
        sb.append(entry.getLevel());
        sb.append(": ");
        sb.append(entry.getMessage());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Below WARNING's rank, the title is only the level name. At WARNING's rank or higher, it
     * becomes "NAME - at yyyy/MM/dd HH:mm:ss".
     */
    private String buildTitleString(LogEntry entry) {
        String title = entry.getLevel().getName();
        // Add timestamp for warnings and above.
        if ( entry.getLevel().getRank() >= LogLevel.WARNING.getRank() ) {
            title = String.format("%s - at %s",
                    entry.getLevel().getName(),
                    formattedTimestamp(entry.getTimestamp())
            );
        }
        return title;
    }

    /**
     * The cause fields are written only when the entry has a cause. Otherwise they keep their
     * earlier text but are left out of the layout.
     */
    private void initData(LogEntry entry) {
        txtMsg.setText(buildMessageString(entry));
        txtDetails.setText(buildDetailString(entry));

        // Display exception data if provided.
        if ( entry.getCause() != null ) {
            txtCause.setText(buildCauseString(entry.getCause()));
            txtStackTrace.setText(buildStackTrace(entry.getCause()));
        }
    }
    
    // Show details for a log entry.
    public void displayLogEntry(LogEntry entry) {
        assert entry != null;

        boolean hasCause = (entry.getCause() != null);
        if ( hasCause ) {
            setMinimumSize(new Dimension(500, 400));
        }
        else {
            setMinimumSize(new Dimension(300, 200));
        }

        // The text is set before buildForm so that pack() sizes the window to the new content.
        initData(entry);
        buildForm(hasCause);
        setTitle(buildTitleString(entry));
        // Display relative to the center of the screen.
        setLocationRelativeTo(null);
        // For a modal dialog this call blocks until Close hides the dialog.
        setVisible(true);
    }

    /**
     * Hides the dialog rather than disposing it, so the same instance can be reused.
     */
    private void closePressed() {
        setVisible(false);
    }

    // UI control models.
    private TextBlock txtDetails = new TextBlock(false);
    private TextBlock txtMsg = new TextBlock(false);

    private JPanel panelCause = new JPanel();
    private TextBlock txtCause = new TextBlock(false);
    /**
     * This is the only block with a scroll pane, so a long stack trace scrolls inside the cause
     * panel.
     */
    private TextBlock txtStackTrace = new TextBlock(true);

    private JButton btnClose = new JButton("Close");
}
