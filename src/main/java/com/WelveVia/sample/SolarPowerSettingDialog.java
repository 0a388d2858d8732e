/*
 * A modal, borderless Swing dialog that asks whether solar power generation is measured, using two
 * radio buttons and change/cancel buttons. The constructor first turns the incoming string into
 * curPvSetting, then builds a fixed-position layout whose preselected radio button and
 * current-setting label come from that value. The dialog is its own ActionListener: radio clicks
 * update curPvSetting, the change button only hides the dialog, and cancel resets the value to
 * unset before hiding. Because the dialog is modal, showing it blocks until one of those buttons
 * is pressed, after which getSolarPowerSetting returns the result.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.Border;

public class SolarPowerSettingDialog extends JDialog implements ActionListener {
    //UID
    private static final long serialVersionUID = 1L;

    // Parent.
    private JFrame frame;

    //////////////////////////////////////////////////////
    // Dialog params.
    //////////////////////////////////////////////////////
    private static final String DIALOG_SOLAR_POWER_TITLE = "太陽光発電設定";
    private static final int DIALOG_SOLAR_POWER_WIDTH = 600;
    private static final int DIALOG_SOLAR_POWER_HEIGHT = 350;

    // Colors.
    private static final Color DIALOG_SOLAR_POWER_BG_COLOR = new Color(0x00, 0x00, 0x00);
    private static final Color DIALOG_SOLAR_POWER_BORDER_COLOR = new Color(0xFF, 0xFF, 0xFF);
    private static final Color DIALOG_SOLAR_POWER_FONT_COLOR = new Color(0xFF, 0xFF, 0xFF);

    // Borders and fonts.
    private static final int DIALOG_SOLAR_POWER_BORDER_WEIGHT_INSIDE = 0;
    private static final int DIALOG_SOLAR_POWER_BORDER_WEIGHT_OUTSIDE = 2;
    private static final String DIALOG_SOLAR_POWER_FONT_STYLE_TITLE = "SansSerif";
    private static final String DIALOG_SOLAR_POWER_FONT_STYLE_MSG1 = "SansSerif";
    private static final String DIALOG_SOLAR_POWER_FONT_STYLE_MSG2 = "SansSerif";
    private static final int DIALOG_SOLAR_POWER_FONT_WEIGHT_TITLE = Font.BOLD;
    private static final int DIALOG_SOLAR_POWER_FONT_WEIGHT_MSG1 = Font.BOLD;
    private static final int DIALOG_SOLAR_POWER_FONT_WEIGHT_MSG2 = Font.BOLD;
    private static final int DIALOG_SOLAR_POWER_FONT_SIZE_TITLE = 20;
    private static final int DIALOG_SOLAR_POWER_FONT_SIZE_MSG1 = 16;
    private static final int DIALOG_SOLAR_POWER_FONT_SIZE_MSG2 = 16;

    // Positions and sizes.
    private static final int POS_DIALOG_SOLAR_POWER_PANEL_X = 5;
    private static final int POS_DIALOG_SOLAR_POWER_PANEL_Y = 5;
    /**
     * The panel sits 5 px in from each edge, so both sizes lose 10 px: 600 by 350 gives a 590 by
     * 340 panel at (5, 5), leaving an even black margin around the white frame.
     */
    private static final int POS_DIALOG_SOLAR_POWER_PANEL_WIDTH = DIALOG_SOLAR_POWER_WIDTH - 5*2;
    private static final int POS_DIALOG_SOLAR_POWER_PANEL_HEIGHT = DIALOG_SOLAR_POWER_HEIGHT - 5*2 ;

    /**
     * The html prefix makes JLabel render the text as HTML, which is what lets the br tag split
     * the message over two lines inside the fixed 530 by 80 bounds.
     */
    private static final String DIALOG_SOLAR_POWER_MSG1 = "<html>太陽光発電を計測している場合は、「あり」を選択の上、<br>変更ボタンを押してください。";

    //////////////////////////////////////////////////////
    // Input variables
    //////////////////////////////////////////////////////
    private static final String PV_UNAVAILABLE = "なし";
    private static final String PV_AVAILABLE = "あり";
    private static final String NO_SELECTED = "(未設定)";

    /**
     * These codes are the values getSolarPowerSetting reports: 0 for none, 1 for measured and -1
     * for not chosen or cancelled.
     */
    private static final int TYPE_PV_UNAVAILABLE = 0;
    private static final int TYPE_PV_AVAILABLE = 1;
    private static final int TYPE_NO_SELECTED = -1;
    /**
     * Starts unset and is overwritten by the constructor's parse before any component reads it.
     */
    private int curPvSetting = TYPE_NO_SELECTED;


    //////////////////////////////
    // Constructor.
    //////////////////////////////
    public SolarPowerSettingDialog(JFrame frame, String item) {
		super(frame);
		
        this.frame = frame;

        // This must run before the components are built, because the preselected radio button and
        // the current-setting label below are both derived from curPvSetting.
        setSolarPowerSetting(item);

        // Setup basic dialog.
        setTitle(DIALOG_SOLAR_POWER_TITLE);
        setSize(DIALOG_SOLAR_POWER_WIDTH, DIALOG_SOLAR_POWER_HEIGHT);
        getContentPane().setBackground(DIALOG_SOLAR_POWER_BG_COLOR);
        // With a null layout nothing is arranged automatically, so the panel and every child rely
        // on their explicit setBounds calls.
        setLayout(null);
        setResizable(false);
        // Being undecorated, the dialog shows no window title bar, so the title string set above
        // is also drawn by label_title inside the panel.
        setUndecorated(true);
        // Called after setSize so the centering over the parent uses the final 600 by 350 size.
        setLocationRelativeTo(frame);

        // Modal setting.
        setModal(true);

        //////////////////////////////////////////////////////
        // Setup panel basic.
        //////////////////////////////////////////////////////
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBounds(
            POS_DIALOG_SOLAR_POWER_PANEL_X,
            POS_DIALOG_SOLAR_POWER_PANEL_Y,
            POS_DIALOG_SOLAR_POWER_PANEL_WIDTH,
            POS_DIALOG_SOLAR_POWER_PANEL_HEIGHT
        );
        panel.setBackground(DIALOG_SOLAR_POWER_BG_COLOR);

        // Set border color.
        Border lineBorderOutside = BorderFactory.createMatteBorder(
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_OUTSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_OUTSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_OUTSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_OUTSIDE,
            DIALOG_SOLAR_POWER_BORDER_COLOR
        );
        Border lineBorderInside = BorderFactory.createEmptyBorder(
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_INSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_INSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_INSIDE,
            DIALOG_SOLAR_POWER_BORDER_WEIGHT_INSIDE
        );
        // The outer matte border draws the 2 px white frame; the inner empty border has zero width
        // and adds no padding.
        panel.setBorder(BorderFactory.createCompoundBorder(lineBorderOutside, lineBorderInside));

        // Add panel.
        getContentPane().add(panel);

        //////////////////////////////////////////////////////
        // Setup dialog contents.
        //////////////////////////////////////////////////////
        // Title.
        JLabel label_title = new JLabel(DIALOG_SOLAR_POWER_TITLE);
        label_title.setBounds(30, 10, 200, 32);
        label_title.setFont(new Font(
            DIALOG_SOLAR_POWER_FONT_STYLE_TITLE,
            DIALOG_SOLAR_POWER_FONT_WEIGHT_TITLE,
            DIALOG_SOLAR_POWER_FONT_SIZE_TITLE));
        label_title.setForeground(DIALOG_SOLAR_POWER_FONT_COLOR);
        panel.add(label_title);

        // Separater
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        // A width of 580 starting at x 5 keeps the line inside the 590 px panel.
        separator.setBounds(5, 50, DIALOG_SOLAR_POWER_WIDTH-20, 15);
        panel.add(separator);

        // Explanation.
        String curSetting = NO_SELECTED;
        // At most one of these flags becomes true. For -1, or any other parsed number such as 2,
        // both stay false, no radio button starts selected and the label shows the unset text.
        boolean btnCtrlDisabledEnabled = false;
        boolean btnCtrlEnabledEnabled = false;
        if(curPvSetting == TYPE_PV_UNAVAILABLE){
            curSetting = PV_UNAVAILABLE;
            btnCtrlDisabledEnabled = true;
        } else if(curPvSetting == TYPE_PV_AVAILABLE){
            curSetting = PV_AVAILABLE;
            btnCtrlEnabledEnabled = true;
        }
        JLabel label_explanation1 = new JLabel(DIALOG_SOLAR_POWER_MSG1);
        label_explanation1.setBounds(30, 60, 530, 80);
        label_explanation1.setFont(new Font(
            DIALOG_SOLAR_POWER_FONT_STYLE_MSG1,
            DIALOG_SOLAR_POWER_FONT_WEIGHT_MSG1,
            DIALOG_SOLAR_POWER_FONT_SIZE_MSG1));
        label_explanation1.setForeground(DIALOG_SOLAR_POWER_FONT_COLOR);
        panel.add(label_explanation1);

        // Make groub of radio buttons.
        ButtonGroup group = new ButtonGroup();

        // Info.
        JLabel label_explanation2 = new JLabel("　※ 現在の設定: [ " + curSetting + " ]");
        label_explanation2.setBounds(90, 200, 400, 80);
        label_explanation2.setFont(new Font(
            DIALOG_SOLAR_POWER_FONT_STYLE_MSG2,
            DIALOG_SOLAR_POWER_FONT_WEIGHT_MSG2,
            DIALOG_SOLAR_POWER_FONT_SIZE_MSG2));
        label_explanation2.setForeground(DIALOG_SOLAR_POWER_FONT_COLOR);
        panel.add(label_explanation2);

        // The second constructor argument sets the initial selection; adding both buttons to the
        // ButtonGroup keeps at most one of them selected.
        JRadioButton radioBtnDisanbled = new JRadioButton(PV_UNAVAILABLE, btnCtrlDisabledEnabled);
        radioBtnDisanbled.setBounds(70,150,490,20);
        radioBtnDisanbled.setFont(new Font(DIALOG_SOLAR_POWER_FONT_STYLE_MSG1,Font.BOLD,18));
        radioBtnDisanbled.setForeground(DIALOG_SOLAR_POWER_FONT_COLOR);
        radioBtnDisanbled.setBackground(DIALOG_SOLAR_POWER_BG_COLOR);
        // A radio button fires an action on every click, even when it was already selected, which
        // is why the handler checks isSelected.
        radioBtnDisanbled.addActionListener(this);
        // These command strings must match the ones compared in actionPerformed, or the click is
        // silently ignored.
        radioBtnDisanbled.setActionCommand("ctrl_disable");
        group.add(radioBtnDisanbled);
        panel.add(radioBtnDisanbled);

        JRadioButton radioBtnEnabled = new JRadioButton(PV_AVAILABLE, btnCtrlEnabledEnabled);
        radioBtnEnabled.setBounds(70,190,490,20);
        radioBtnEnabled.setFont(new Font(DIALOG_SOLAR_POWER_FONT_STYLE_MSG1,Font.BOLD,18));
        radioBtnEnabled.setForeground(DIALOG_SOLAR_POWER_FONT_COLOR);
        radioBtnEnabled.setBackground(DIALOG_SOLAR_POWER_BG_COLOR);
        radioBtnEnabled.addActionListener(this);
        radioBtnEnabled.setActionCommand("ctrl_enable");
        group.add(radioBtnEnabled);
        panel.add(radioBtnEnabled);

        //  Set event listeners.
        JButton btn_ok = new JButton("変更");
        btn_ok.setBounds(175,280,120,40);
        btn_ok.setFont(new Font(
            DIALOG_SOLAR_POWER_FONT_STYLE_MSG1, Font.BOLD,
            DIALOG_SOLAR_POWER_FONT_SIZE_MSG1));
        btn_ok.addActionListener(this);
        // "Yes" and "No" are the commands actionPerformed uses to tell the change and cancel
        // buttons apart.
        btn_ok.setActionCommand("Yes");
        panel.add(btn_ok);

        JButton btn_cancel = new JButton("キャンセル");
        btn_cancel.setBounds(305,280,120,40);
        btn_cancel.setFont(new Font(
            DIALOG_SOLAR_POWER_FONT_STYLE_MSG1, Font.BOLD,
            DIALOG_SOLAR_POWER_FONT_SIZE_MSG1));
        btn_cancel.addActionListener(this);
        btn_cancel.setActionCommand("No");
        panel.add(btn_cancel);

    }

    //////////////////////////////
    // Callbacks.
    //////////////////////////////
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Change keeps curPvSetting as it is: the last radio value clicked, or the parsed initial
        // value if no radio button was clicked.
        if(cmd.equals("Yes")){

            setVisible(false);

        } else if(cmd.equals("No")){
            // Cancel discards any choice, so the caller reads -1 even if the dialog opened with 0
            // or 1.
            curPvSetting = TYPE_NO_SELECTED;

            setVisible(false);

        //////////////////////////////
        // Radio button event.
        //////////////////////////////
        } else if(cmd.equals("ctrl_disable")){
            // Only when the button is now selected.
            if(((JRadioButton)e.getSource()).isSelected()) {
                curPvSetting = TYPE_PV_UNAVAILABLE;
            }
        } else if(cmd.equals("ctrl_enable")){
            // Only when the button is now selected.
            if(((JRadioButton)e.getSource()).isSelected()) {
                curPvSetting = TYPE_PV_AVAILABLE;
            }
        }
    }

    //////////////////////////////
    // Class functions.
    //////////////////////////////
    public void setSolarPowerSetting(String type) {
		try {
			// For example "1" becomes 1 and "0" becomes 0. A null or non-numeric string makes
			// parseInt throw NumberFormatException, which lands here and leaves the value unset. A
			// numeric string outside 0 and 1 is stored unchanged.
			curPvSetting = Integer.parseInt(type);
		} catch (Exception e) {
            curPvSetting = TYPE_NO_SELECTED;
		}
    }

    /**
     * Meant to be read after the modal dialog has been hidden by the change or cancel button;
     * before that it holds the current or initial value.
     */
    public int getSolarPowerSetting() {
        return curPvSetting;
    }
}
