/*
 * Builds a borderless, modal, black dialog with a white frame in one of five layouts: a searching
 * screen, a found result, a not-found result with hints, a network error and a registration error.
 * Each builder method sizes and centres the dialog, then places a panel of labels, icons and
 * buttons at fixed pixel positions. Every button routes its action command back to
 * actionPerformed, which hides the dialog and so ends the modal wait. Only the searching layout
 * shows itself and starts a background thread; the other builders leave showing the dialog to
 * their caller.
 */
package com.WelveVia.sample;

import com.WelveVia.thread.SgwSearchThread;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CustomDialog extends JDialog implements ActionListener , WindowListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Image paths are resolved against the class loader root. A missing resource yields a null
	 * URL, which the ImageIcon constructor does not accept, so the builder that loads it fails.
	 */
	private static final String IMG_ICON_LOADING = "res/img/loading.gif";
	private static final String IMG_ICON_RESULT1 = "res/img/icon_result1.png";
	private static final String IMG_ICON_RESULT2 = "res/img/icon_result2.png";
	private static final String IMG_BUTTON_CONFIRM_ON = "res/img/btn_confirm_on.png";
	private static final String IMG_BUTTON_CONFIRM_OFF = "res/img/btn_confirm_off.png";
	
	/**
	 * Kept only so searchExecutionDialog can hand the owner frame to the search thread.
	 */
	private JFrame mainFrame = null;
	
	CustomDialog(JFrame frame) {
	    super( frame );
	    
	    this.mainFrame = frame;
	    
	    // モーダルダイアログにする(ダイアログを優先)
	    setModal(true);
	    
	    // 背景色を設定
	    this.getContentPane().setBackground( Color.BLACK );
	    // With a null layout on the content pane, every child must be placed with setBounds or it
	    // is not laid out at all.
	    setLayout(null);
	    setResizable(false);

	    // タイトルバーを表示しない
	    setUndecorated(true);
	    
	    
	}
	
	/**
	 * Each builder adds a new panel to the content pane and never removes the old one. Calling two
	 * builders on one instance leaves both panels in it.
	 */
	public void searchExecutionDialog(){
		this.setTitle( "スマートゲートウェイを検索しています" );
	    
	    // Size is set before centring, because setLocationRelativeTo(null) centres the dialog on
	    // screen using its current size.
	    this.setSize(440, 115);
	    
	    // ダイアログの表示位置
	    this.setLocationRelativeTo( null );
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(null);
	    // A 430x105 panel at (5,5) inside the 440x115 dialog leaves a 5-pixel black margin on
	    // every side. The margin is (440-430)/2 = 5 and (115-105)/2 = 5.
	    panel.setBounds(5, 5, 430, 105);
	    panel.setBackground( Color.BLACK );
	    Border outside = BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.WHITE);
	    // The empty inner border has zero insets, so the compound border draws only the 2-pixel
	    // white matte edge.
	    Border inside = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	    panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
	    
	    this.getContentPane().add( panel );
	    
	    ImageIcon loading = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_ICON_LOADING) );
	    JLabel label_loading = new JLabel(loading);
	    label_loading.setBounds(8, 25, 420, 20);
	    label_loading.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_loading );

	    JLabel label_msg = new JLabel("スマートゲートウェイを検索しています");
	    label_msg.setBounds(8, 65, 430, 20);
	    label_msg.setForeground( Color.WHITE );
	    label_msg.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg );

	    // The buttons are added before the dialog is shown, so the user can close it. Both
	    // buttons only hide the dialog; see actionPerformed.
	    JButton btn_ok = new JButton("OK");
	    btn_ok.addActionListener(this);
	    btn_ok.setActionCommand( "OK" );
	    btn_ok.setBounds(150, 80, 60, 20);
	    panel.add( btn_ok );

	    JButton btn_ng = new JButton("NG");
	    btn_ng.addActionListener(this);
	    btn_ng.setActionCommand( "NG" );
	    btn_ng.setBounds(220, 80, 60, 20);
	    panel.add( btn_ng );
	    
	    // The search thread receives the owner frame, not this dialog. It starts before the modal
	    // setVisible(true) below, which blocks until a button hides the dialog.
	    SgwSearchThread thread = new SgwSearchThread();
	    thread.setFrame( mainFrame );
	    thread.start();
	    
	    System.out.println("スレッド開始");
	    
	    // Because the dialog was made modal in the constructor, this call does not return until
	    // actionPerformed hides the dialog.
	    this.setVisible(true);
	    
	    // These messages print only after the modal wait returns. Nothing in this method waits on
	    // the search thread itself.
	    System.out.println("ダイアログ表示");
	    
	    System.out.println("★★★★★ スレッド終了 ★★★★★");
	    
	    // The dialog is hidden again on the way out, so this method always leaves it hidden,
	    // whichever way the modal wait ended.
	    this.setVisible(false);
	    
	    
	    
	    
	    
	}
	
	/**
	 * Unlike searchExecutionDialog, this builder neither shows the dialog nor starts a thread. The
	 * caller must call setVisible(true) afterwards, and that call blocks until the confirm button
	 * is pressed.
	 */
	public void searchSuccessDialog(){
		this.setTitle( "検索結果" );
	    
	    this.setSize(440, 200);
	    
	    // ダイアログの表示位置
	    this.setLocationRelativeTo( null );
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(null);
	    // The panel is again 10 pixels smaller than the 440x200 dialog in each direction, keeping
	    // the 5-pixel margin.
	    panel.setBounds(5, 5, 430, 190);
	    panel.setBackground( Color.BLACK );
	    Border outside = BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.WHITE);
	    Border inside = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	    panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
	    
	    this.getContentPane().add( panel );
	    
	    ImageIcon icon = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_ICON_RESULT1) );
	    JLabel label_icon = new JLabel(icon);
	    label_icon.setBounds(10, 10, 32, 32);
	    panel.add( label_icon );
	    
	    JLabel label_title = new JLabel("検索結果");
	    label_title.setBounds(50, 10, 200, 32);
	    label_title.setFont( new Font("SansSerif", Font.BOLD, 18) );
	    label_title.setForeground(Color.WHITE);

	    panel.add( label_title );
	    
	    JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
	    separator.setBounds(5, 50, 420, 15);
	    panel.add(separator);

	    JLabel label_msg = new JLabel("スマートゲートウェイが見つかりました");
	    label_msg.setBounds(8, 65, 430, 20);
	    label_msg.setFont( new Font("SansSerif", Font.BOLD, 14) );
	    label_msg.setForeground( Color.WHITE );
	    label_msg.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg );
	    
	    ImageIcon icon_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF) );
	    ImageIcon rollover_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON) );
	    JButton btn_confirm = new JButton(icon_confirm);
	    btn_confirm.setRolloverIcon( rollover_confirm );
	    btn_confirm.setPressedIcon( rollover_confirm );
	    // The 94x49 confirm button sits at x=170, so its centre is 170+47 = 217, about the middle
	    // of the 430-wide panel. It sits at y=110, so its bottom edge at 159 stays inside the
	    // 190-high panel.
	    btn_confirm.setBounds(170, 105+5, 94, 49);
	    // Turning off the border and the content-area fill leaves only the image visible. The ON
	    // image replaces the OFF image while the pointer hovers and while the button is pressed.
	    btn_confirm.setBorderPainted( false );
	    btn_confirm.setContentAreaFilled( false );
	    btn_confirm.addActionListener(this);
	    // actionPerformed matches this exact string to hide the dialog.
	    btn_confirm.setActionCommand( "search_success" );
	    panel.add( btn_confirm );

	}

	/**
	 * This builder also does not show the dialog. It is the tallest layout, 440x350, so there is
	 * room for the list of hints below the headline.
	 */
	public void searchErrorDialog(){
		this.setTitle( "検索結果" );
	    
	    this.setSize(440, 350);
	    
	    // ダイアログの表示位置
	    this.setLocationRelativeTo( null );
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(null);
	    panel.setBounds(5, 5, 430, 340);
	    panel.setBackground( Color.BLACK );
	    Border outside = BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.WHITE);
	    Border inside = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	    panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
	    
	    this.getContentPane().add( panel );
	    
	    ImageIcon icon = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_ICON_RESULT2) );
	    JLabel label_icon = new JLabel(icon);
	    label_icon.setBounds(10, 10, 32, 32);
	    panel.add( label_icon );
	    
	    JLabel label_title = new JLabel("検索結果");
	    label_title.setBounds(50, 10, 200, 32);
	    label_title.setFont( new Font("SansSerif", Font.BOLD, 18) );
	    label_title.setForeground(Color.WHITE);

	    panel.add( label_title );
	    
	    JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
	    separator.setBounds(5, 50, 420, 15);
	    panel.add(separator);

	    JLabel label_msg1 = new JLabel("スマートゲートウェイが見つかりません");
	    label_msg1.setBounds(8, 65, 420, 20);
	    label_msg1.setFont( new Font("SansSerif", Font.BOLD, 14) );
	    label_msg1.setForeground( Color.WHITE );
	    label_msg1.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg1 );

	    JLabel label_msg2 = new JLabel("《  ご確認ください  》");
	    label_msg2.setBounds(8, 105, 420, 20);
	    label_msg2.setFont( new Font("SansSerif", Font.BOLD, 12) );
	    label_msg2.setForeground( Color.WHITE );
	    label_msg2.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg2 );
	    
	    // A JLabel whose text starts with <html> is rendered as HTML. The <br /> tags supply the
	    // line breaks, because a label does not wrap plain text.
	    String msg = "<html><body><ul>" +
	    		"<li>スマートゲートウェイのLANが点灯/点滅していますか？<br />" + 
	    		"消灯している場合は、LANケーブルが接続されていないか、<br />" +
	    		"LANケーブルの接続先相手の機器の電源がOFF状態である<br />" + 
	    		"可能性があります。</li>" +
	    		"<li>操作端末とスマートゲートウェイが同じネットワークに<br />" + 
	    		"接続されていますか？</li>" +
	    		"</ul></body></html>";
	    
	    JLabel label_msg3 = new JLabel(msg);
	    // The hint label begins at x=0, so its left edge lies under the panel's 2-pixel border.
	    label_msg3.setBounds(0, 140, 400, 120);
	    label_msg3.setFont( new Font("SansSerif", Font.PLAIN, 12) );
	    label_msg3.setForeground( Color.WHITE );
	    panel.add( label_msg3 );
	    
	    ImageIcon icon_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF) );
	    ImageIcon rollover_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON) );
	    JButton btn_confirm = new JButton(icon_confirm);
	    btn_confirm.setRolloverIcon( rollover_confirm );
	    btn_confirm.setPressedIcon( rollover_confirm );
	    // Here the button spans y=280 to 329, which is within the 340-high panel.
	    btn_confirm.setBounds(170, 280, 94, 49);
	    btn_confirm.setBorderPainted( false );
	    btn_confirm.setContentAreaFilled( false );
	    btn_confirm.addActionListener(this);
	    btn_confirm.setActionCommand( "search_error" );
	    panel.add( btn_confirm );

	}

	/**
	 * This builder has the same structure as searchErrorDialog with shorter hint text, in a
	 * 440x300 dialog.
	 */
	public void errorDialog(){
		this.setTitle( "エラー" );
	    
	    this.setSize(440, 300);
	    
	    // ダイアログの表示位置
	    this.setLocationRelativeTo( null );
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(null);
	    panel.setBounds(5, 5, 430, 290);
	    panel.setBackground( Color.BLACK );
	    Border outside = BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.WHITE);
	    Border inside = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	    panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
	    
	    this.getContentPane().add( panel );
	    
	    ImageIcon icon = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_ICON_RESULT2) );
	    JLabel label_icon = new JLabel(icon);
	    label_icon.setBounds(10, 10, 32, 32);
	    panel.add( label_icon );
	    
	    JLabel label_title = new JLabel("エラー");
	    label_title.setBounds(50, 10, 200, 32);
	    label_title.setFont( new Font("SansSerif", Font.BOLD, 18) );
	    label_title.setForeground(Color.WHITE);

	    panel.add( label_title );
	    
	    JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
	    separator.setBounds(5, 50, 420, 15);
	    panel.add(separator);

	    JLabel label_msg1 = new JLabel("WiFi《 無線LAN 》への接続が確認できませんでした");
	    label_msg1.setBounds(8, 65, 420, 20);
	    label_msg1.setFont( new Font("SansSerif", Font.BOLD, 14) );
	    label_msg1.setForeground( Color.WHITE );
	    label_msg1.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg1 );

	    JLabel label_msg2 = new JLabel("《  ご確認ください  》");
	    label_msg2.setBounds(8, 100, 420, 20);
	    label_msg2.setFont( new Font("SansSerif", Font.BOLD, 12) );
	    label_msg2.setForeground( Color.WHITE );
	    label_msg2.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg2 );
	    
	    String msg = "<html><body><ul>" +
	    		"<li>操作端末がネットワークに接続している事が<br />" + 
	    		"確認できませんでした。端末をネットワークに接続してから、<br />" +
	    		"再度操作をおこなってください。</li>" +
	    		"</ul></body></html>";
	    
	    JLabel label_msg3 = new JLabel(msg);
	    label_msg3.setBounds(0, 120, 400, 100);
	    label_msg3.setFont( new Font("SansSerif", Font.PLAIN, 12) );
	    label_msg3.setForeground( Color.WHITE );
	    panel.add( label_msg3 );
	    
	    ImageIcon icon_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF) );
	    ImageIcon rollover_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON) );
	    JButton btn_confirm = new JButton(icon_confirm);
	    btn_confirm.setRolloverIcon( rollover_confirm );
	    btn_confirm.setPressedIcon( rollover_confirm );
	    btn_confirm.setBounds(170, 230, 94, 49);
	    btn_confirm.setBorderPainted( false );
	    btn_confirm.setContentAreaFilled( false );
	    btn_confirm.addActionListener(this);
	    // It reuses the "search_error" command, so actionPerformed handles its button the same way
	    // as the not-found dialog's button.
	    btn_confirm.setActionCommand( "search_error" );
	    panel.add( btn_confirm );
	    
	    
	}
	
/**
 * This builder has the same layout as errorDialog, with a registration message and its own
 * "regist_error" command.
 */
public void errorKaiinDialog(){
		
		this.setTitle( "利用登録失敗エラー" );
	    
	    this.setSize(440, 300);
	    
	    // ダイアログの表示位置
	    this.setLocationRelativeTo( null );
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(null);
	    panel.setBounds(5, 5, 430, 290);
	    panel.setBackground( Color.BLACK );
	    Border outside = BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.WHITE);
	    Border inside = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	    panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
	    
	    this.getContentPane().add( panel );
	    
	    ImageIcon icon = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_ICON_RESULT2) );
	    JLabel label_icon = new JLabel(icon);
	    label_icon.setBounds(10, 10, 32, 32);
	    panel.add( label_icon );
	    
	    JLabel label_title = new JLabel("エラー");
	    label_title.setBounds(50, 10, 200, 32);
	    label_title.setFont( new Font("SansSerif", Font.BOLD, 18) );
	    label_title.setForeground(Color.WHITE);

	    panel.add( label_title );
	    
	    JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
	    separator.setBounds(5, 50, 420, 15);
	    panel.add(separator);

	    JLabel label_msg1 = new JLabel("会員が登録できませんでした");
	    label_msg1.setBounds(8, 65, 420, 20);
	    label_msg1.setFont( new Font("SansSerif", Font.BOLD, 14) );
	    label_msg1.setForeground( Color.WHITE );
	    label_msg1.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg1 );

	    JLabel label_msg2 = new JLabel("《  ご確認ください  》");
	    label_msg2.setBounds(8, 100, 420, 20);
	    label_msg2.setFont( new Font("SansSerif", Font.BOLD, 12) );
	    label_msg2.setForeground( Color.WHITE );
	    label_msg2.setHorizontalAlignment( SwingConstants.CENTER );
	    panel.add( label_msg2 );
	    
	    String msg = "<html><body><ul>" +
	    		"<li>会員登録部分は未作成です</li>" +
	    		"</ul></body></html>";
	    
	    JLabel label_msg3 = new JLabel(msg);
	    label_msg3.setBounds(0, 120, 400, 100);
	    label_msg3.setFont( new Font("SansSerif", Font.PLAIN, 12) );
	    label_msg3.setForeground( Color.WHITE );
	    panel.add( label_msg3 );
	    
	    ImageIcon icon_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF) );
	    ImageIcon rollover_confirm = new ImageIcon( this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON) );
	    JButton btn_confirm = new JButton(icon_confirm);
	    btn_confirm.setRolloverIcon( rollover_confirm );
	    btn_confirm.setPressedIcon( rollover_confirm );
	    btn_confirm.setBounds(170, 230, 94, 49);
	    btn_confirm.setBorderPainted( false );
	    btn_confirm.setContentAreaFilled( false );
	    btn_confirm.addActionListener(this);
	    // This string must match the last branch of actionPerformed for the button to close the
	    // dialog.
	    btn_confirm.setActionCommand( "regist_error" );
	    panel.add( btn_confirm );
	    
	    
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every button built in this class sets its action command explicitly, so cmd is one of
		// the five strings tested below.
		String cmd = e.getActionCommand();
	    // Every recognised command only hides the dialog. Hiding ends a pending modal
	    // setVisible(true) call, which returns control to whoever showed the dialog. A command
	    // that matches none of the branches leaves the dialog open.
	    if (cmd.equals("OK")) {
            setVisible(false);
	    }
	    else if (cmd.equals("NG")) {
	        setVisible(false);
	    }
	    else if (cmd.equals("search_success")) {
	        setVisible(false);
	    }
	    else if (cmd.equals("search_error")) {
	    	setVisible(false);
	    }
	    else if (cmd.equals("regist_error")) {
	    	setVisible(false);
	    }
	    
	}
	
	/**
	 * All of the WindowListener callbacks below have empty bodies, so any window event delivered
	 * to them leaves the dialog unchanged.
	 */
	@Override
	public void windowOpened(WindowEvent arg0) {
					
	}

	@Override
	public void windowClosing(WindowEvent arg0) {
		
	    
	}

	@Override
	public void windowClosed(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowIconified(WindowEvent arg0) {
		
	    
	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowActivated(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {
		
	    
	}

}
