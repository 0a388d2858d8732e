/*
 * Builds a small Swing window that walks the user through gateway search, time setting and member
 * registration, then exit, in that order. Each step's button disables itself and starts a worker
 * thread. The worker then enables the next step's button, or re-enables its own on failure, so the
 * steps run one after another. Components are public fields so the worker threads can update them.
 * main installs the look and feel before it creates the frame on the event dispatch thread.
 */
package com.SolroRia.sample;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SampleUiWin extends javax.swing.JFrame {
    public static final long serialVersionUID = 1L;
	public JButton jButton0;
    public JButton jButton1;
    public JButton jButton2;
    public JLabel jLabel0;
    public JLabel jLabel1;
    
    public JButton jButton3;
    public JLabel jLabel2;
    public JLabel jLabel3;
 
    //プリファード とは「望ましい」は「ターゲットプラットフォーム」
    private static final String PREFERRED_LOOK_AND_FEEL = 
    					"javax.swing.plaf.metal.MetalLookAndFeel";
 
 
    public SampleUiWin() {
        super();
        initComponents();
    }
 
    /**
     * フレームサイズの設定
     */
    private void initComponents() {
        // With a null layout manager every component needs explicit bounds; main later copies this
        // 426x251 size to the content pane's preferred size.
        this.setSize(426, 251);
        // メッセージを上に、各ステップのボタンと状況ラベルを横に並べる
        getContentPane().setLayout(null);
        // add returns the component it added, so setBounds can be chained; the button rows sit 50
        // pixels apart at y 45, 95, 145 and 195.
        add(getJLabel3()).setBounds(20, 10, 390, 25);
        add(getJButton0()).setBounds(20, 45, 110, 30);
        add(getJLabel0()).setBounds(140, 45, 270, 30);
        add(getJButton1()).setBounds(20, 95, 110, 30);
        add(getJLabel1()).setBounds(140, 95, 270, 30);
        add(getJButton2()).setBounds(20, 145, 110, 30);
        add(getJLabel2()).setBounds(140, 145, 270, 30);
        add(getJButton3()).setBounds(20, 195, 110, 30);
    }
    
    /**
     * 会員登録状況ラベル
     */
    private JLabel getJLabel2() {
        // Created on first call; initComponents calls each getter once, so the null check matters
        // only if a getter is called again.
        if(jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setText("未設定");
            jLabel2.setVisible(true);
        }
        return jLabel2;
    }
    
    /**
     * メッセージ表示用ラベル
     */
    private JLabel getJLabel3() {
        if(jLabel3 == null) {
            jLabel3 = new JLabel();
            jLabel3.setText("SGW検索ボタンをクリックして下さい.");
        }
        return jLabel3;
    }
    
    
    /**
     * 時刻設定状況ラベル
     */
    private JLabel getJLabel1() {
        if(jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setText("未設定");
            jLabel1.setVisible(true);
        }
        return jLabel1;
    }
    
    /**
     * SGW検索状況ラベル
     */
    private JLabel getJLabel0() {
        if(jLabel0 == null) {
            jLabel0 = new JLabel();
            jLabel0.setText("未設定");
        }
        return jLabel0;
    }
     
    /**
     * 終了ボタン
     */
    private JButton getJButton3() {
        if(jButton3 == null) {
            jButton3 = new JButton();
            jButton3.setText("終了");
            jButton3.setEnabled(false);
            // Uses mouseClicked while the other buttons use mousePressed. A click fires only when
            // press and release both land on the button. Mouse listeners fire on disabled buttons
            // too, so each handler returns while its button is disabled.
            jButton3.addMouseListener(new MouseAdapter() {
            	public void mouseClicked(MouseEvent event) {
            		jButton3MouseMouseClicked(event);
            	}
            });
        }
        return jButton3;
    }
    
    /**
     * 会員登録ボタン
     */
    private JButton getJButton2() {
        if(jButton2 == null) {
            jButton2 = new JButton();
            jButton2.setText("会員登録");
            // Disabled until the time-setting thread reports success.
            jButton2.setEnabled(false);
            jButton2.addMouseListener(new MouseAdapter() {
            	public void mousePressed(MouseEvent event) {
            		jButton2MouseMousePressed(event);
            	}
            });
        }
        return jButton2;
    }
    
    /**
     * 時刻設定ボタン
     */
    private JButton getJButton1() {
        if(jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setText("時刻設定");
            // Disabled until the search thread reports a four-part address.
            jButton1.setEnabled(false);
            jButton1.addMouseListener(new MouseAdapter() {
            	public void mousePressed(MouseEvent event) {
            		jButton1MouseMousePressed(event);
            	}
            });
        }
        return jButton1;
    }
    
    /**
     * SGW検索ボタン
     */
    private JButton getJButton0() {
        if(jButton0 == null) {
            jButton0 = new JButton();
            // The only button enabled at start; it begins the sequence.
            jButton0.setText("SGW検索");
            //バインド初期化
          	jButton0.addMouseListener(new MouseAdapter() {
            	public void mousePressed(MouseEvent event) {
            		jButton0MouseMousePressed(event);
            	}
            });
      	}
        return jButton0;
    }
     
    //javax.swing.plaf.metal.MetalLookAndFeel の設定(プログラムの見た目設定)
    private static void installLnF() {
 
        try {
            String lnfClassname = PREFERRED_LOOK_AND_FEEL;
            // A failure is only logged, and the default look and feel stays in place.
            UIManager.setLookAndFeel(lnfClassname);
 
        } catch (Exception e) {
            System.err.println("Cannot install " + PREFERRED_LOOK_AND_FEEL
                + " on this platform:" + e.getMessage());
        }
    }
 
    /**
     * Mainメソッド
     */
    public static void main(String[] args) {
        // Runs before any component exists, so the frame is created with this look and feel.
        installLnF();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SampleUiWin frame = new SampleUiWin();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setTitle("スマートゲートウェイ簡単設定");
                // With the content pane's preferred size set to 426x251, pack sizes the frame to
                // that area plus its decorations.
                frame.getContentPane().setPreferredSize(frame.getSize());
                frame.pack();
                // Passing null centers the window on the screen.
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
             }
        });
    }
    
   private void jButton3MouseMouseClicked(MouseEvent event) {
		// System.exit ends the JVM, and with it any worker threads still running.
		if(!jButton3.isEnabled()) return;
		System.exit(0);
	} 
    
    private void jButton0MouseMousePressed(MouseEvent event) {
   	
		if(!jButton0.isEnabled()) return;
		// Disabling before the thread starts means a second press cannot start another search
		// while one runs.
		jButton0.setEnabled(false);
		jLabel0.setText("処理中．．．　しばらくお待ちください．");
	    	
		SampleUiSgwSearchThread th;
		th = new SampleUiSgwSearchThread(this);
		// start returns at once; the worker posts the label text and button states back through
		// invokeLater.
		th.start();
     }
	
    
    private void jButton1MouseMousePressed(MouseEvent event) {
	   	
		if(!jButton1.isEnabled()) return;
		// Same disable-then-start pattern as the search handler.
		jButton1.setEnabled(false);
		jLabel1.setText("処理中．．．");
		
		SampleUiSetDateThread th;
		th = new SampleUiSetDateThread(this);
	    th.start();
    }
    
    
    private void jButton2MouseMousePressed(MouseEvent event) {
      	
		if(!jButton2.isEnabled()) return;
		// Same disable-then-start pattern; the worker decides which buttons to enable afterwards.
		jButton2.setEnabled(false);
		jLabel2.setText("処理中．．．");
		
		SampleUiRegistMemberThread th;
   		th = new SampleUiRegistMemberThread(this);
        th.start();
    }
 
}
