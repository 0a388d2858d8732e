/*
 * Shows a modal, borderless dialog where the user edits a per-kWh electricity price as a whole
 * number from 1 to 99, and hands the result back through a getter. The constructor parses the
 * incoming string into curElecRateValue, then builds the fixed-position widgets with that value as
 * the text field's initial content, and registers the dialog itself as listener for both buttons.
 * actionPerformed validates the field with checkValue and stores either the parsed number or
 * NO_VALUE. It hides the dialog only on an accepted change or on cancel. Because the dialog is
 * modal, the caller reads getElecRateConversionSetting after its setVisible(true) call returns.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ElecRateConversionSetting extends JDialog implements ActionListener
{	
	private static final long serialVersionUID = 1L;

	private static final String DIALOG_ELEC_RATE_CONVERSION_TITLE 				= "電気料金換算設定"; 			// ウィンドウタイトル
	private static final int DIALOG_ELEC_RATE_CONVERSION_WIDTH 					= 600; 							// ウィンドウ横幅
	private static final int DIALOG_ELEC_RATE_CONVERSION_HEIGHT 				= 350;							// ウィンドウ高さ
	private static final Color DIALOG_ELEC_RATE_CONVERSION_BG_COLOR				= new Color(0,0,0);			// 背景色
	private static final Color DIALOG_ELEC_RATE_CONVERSION_BORDER_COLOR			= new Color(255,255,255);		// 枠線色
	private static final Color DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR			= new Color(255,255,255);		// フォントカラー
	
	private static final int DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_INSIDE	= 0; 							// 枠線太さ(内側)
	private static final int DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_OUTSIDE	= 2; 							// 枠線太さ(外側)
	private static final String DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TITLE	= "SansSerif"; 					// フォントスタイル：タイトル
	private static final String DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_MSG1		= "SansSerif"; 					// フォントスタイル：テキストメッセージ1
	private static final String DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_MSG2		= "SansSerif"; 					// フォントスタイル：テキストメッセージ2
	private static final String DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT		= "SansSerif"; 					// フォントスタイル：テキスト
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_TITLE		= Font.BOLD;					// フォント太さ：タイトル
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1		= Font.BOLD;					// フォント太さ：テキストメッセージ1
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG2		= Font.BOLD;					// フォント太さ：テキストメッセージ2
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_TXT		= Font.PLAIN;					// フォント太さ：テキスト
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_TITLE		= 20; 							// フォントサイズ：タイトル
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG1			= 16; 							// フォントサイズ：テキストメッセージ1
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG2			= 16; 							// フォントサイズ：テキストメッセージ2
	private static final int DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_TXT			= 16; 							// フォントサイズ：テキスト
	
	private static final int POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_X			= 5; 							// パネル位置X
	private static final int POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_Y			= 5; 							// パネル位置Y
	private static final int POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_WIDTH		= 590; 							// パネル横幅
	private static final int POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_HEIGHT		= 340; 							// パネル高さ
		
	private static final String DIALOG_ELEC_RATE_CONVERSION_MSG1				= "買っている電力の料金を変更します。";		// 1行目説明文
	private static final String DIALOG_ELEC_RATE_CONVERSION_MSG2				= "2桁（1～99）で入力の上、変更ボタンを押してください。";	// 2行目説明文
	
	private static final String DIALOG_ELEC_RATE_CONVERSION_LBL1				= "1 kWhあたり";				// テキスト前説明文
	private static final String DIALOG_ELEC_RATE_CONVERSION_LBL2				= "円   （ 初期値: 22 ）";		// テキスト後説明文
	
	/**
	 * Sentinel shared by parse failures, rejected input and cancel; since checkValue accepts only
	 * values above zero, a confirmed setting can never equal it.
	 */
	private static final int NO_VALUE = -1;
	/**
	 * Holds the initial value on entry and the dialog's result on exit; actionPerformed overwrites
	 * it on every button press, so a rejected attempt resets it to NO_VALUE even though the dialog
	 * stays open.
	 */
	private int curElecRateValue = NO_VALUE;
	/**
	 * Read on each 変更 press; its column count of 2 does not limit how many characters can be
	 * typed, so checkValue tests the length itself.
	 */
	JTextField text1;
	
	/*************************************************************************************
	*	機　能：コンストラクタ
	*  引　数：親ダイアログへの参照、電気料金換算設定値
	*  返り値：なし
	*  処　理：各パラメータ設定を行う
	 ************************************************************************************/	
	public ElecRateConversionSetting(JFrame frame, String value)
	{
		// The setter must run before the text field is created, because the field's initial text
		// is taken from curElecRateValue; an unparseable argument therefore appears in the field
		// as -1.
		super(frame);
		
		//設定値をフィールド変数に保持
		setElecRateConversionSetting(value);
		
		//ウィンドウ設定
		setTitle(DIALOG_ELEC_RATE_CONVERSION_TITLE);
		// The size is set before centering below, since setLocationRelativeTo uses the window's
		// current size to compute its position.
		setSize(DIALOG_ELEC_RATE_CONVERSION_WIDTH, DIALOG_ELEC_RATE_CONVERSION_HEIGHT);
		getContentPane().setBackground(DIALOG_ELEC_RATE_CONVERSION_BG_COLOR);
		// With no layout manager every child needs explicit bounds, which is why each component
		// below calls setBounds.
		setLayout(null);
		setResizable(false);
		// Swing accepts this only while the dialog is not yet displayable, so it must stay ahead
		// of any pack or setVisible call.
		setUndecorated(true); //枠線を表示させない
		// With no size yet, the dialog's top-left corner rather than its middle would land at the
		// frame's center.
		setLocationRelativeTo(frame);			// 親フレームの中央に位置させる
		// Makes a setVisible(true) call block its caller until actionPerformed calls
		// setVisible(false).
		setModal(true); 						//モーダルにする
		
		//各コンポネット（部品）を貼り付けるパネルを作成
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// Inset by 5 px on each side of the 600 x 350 dialog: 5 + 590 + 5 = 600 and 5 + 340 + 5 =
		// 350, so the white border stays fully visible.
		panel.setBounds(POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_X, POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_Y, POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_WIDTH, POS_DIALOG_ELEC_RATE_CONVERSION_PANEL_HEIGHT);
		panel.setBackground(DIALOG_ELEC_RATE_CONVERSION_BG_COLOR);
		//枠線追加
		Border outside = BorderFactory.createMatteBorder(DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder(DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_ELEC_RATE_CONVERSION_BORDER_WEIGHT_INSIDE);
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);
		
		//1)電気料金換算設定
		JLabel label_title = new JLabel(DIALOG_ELEC_RATE_CONVERSION_TITLE);
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TITLE, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_TITLE, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR);
		panel.add(label_title);
		
		//区切り線を表示
		JSeparator jp = new JSeparator(SwingConstants.HORIZONTAL);
		jp.setBounds(5, 50, 580, 15);
		panel.add(jp);
		
		//2)1行目説明文
		JLabel label_explanation1 = new JLabel(DIALOG_ELEC_RATE_CONVERSION_MSG1);
		label_explanation1.setBounds(30, 75, 530, 20);
		label_explanation1.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_MSG1, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG1));
		label_explanation1.setForeground(DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR);
		panel.add(label_explanation1);
		
		//3)2行目説明文
		JLabel label_explanation2 = new JLabel(DIALOG_ELEC_RATE_CONVERSION_MSG2);
		label_explanation2.setBounds(30, 105, 530, 20);
		label_explanation2.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_MSG2, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG2, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG2));
		label_explanation2.setForeground(DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR);
		panel.add(label_explanation2);
		
		//4)入力テキスト
		text1 = new JTextField(Integer.toString(curElecRateValue), 2);
		text1.setBounds(230, 175, 60, 30);
		text1.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_TXT));
		panel.add(text1);
		
		//5)テキスト前説明文
		JLabel label1 = new JLabel(DIALOG_ELEC_RATE_CONVERSION_LBL1);
		label1.setBounds(125, 175, 200, 30);
		label1.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG1));
		label1.setForeground(DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR);
		panel.add(label1);
		
		//6)テキスト後説明文
		JLabel label2 = new JLabel(DIALOG_ELEC_RATE_CONVERSION_LBL2);
		label2.setBounds(300, 175, 260, 30);
		label2.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_ELEC_RATE_CONVERSION_FONT_SIZE_MSG1));
		label2.setForeground(DIALOG_ELEC_RATE_CONVERSION_FONT_COLOR);
		panel.add(label2);
		
		//7)設定ボタン作成
		JButton btn_ok = new JButton("変更");
		btn_ok.setBounds(175, 280, 120, 40);
		btn_ok.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1, 16));
		btn_ok.addActionListener(this);
		// actionPerformed compares against these command strings; renaming one here without
		// changing it there leaves that button doing nothing.
		btn_ok.setActionCommand("Yes");
		panel.add(btn_ok);
		
		//8)キャンセルボタン作成
		JButton btn_cancel = new JButton("キャンセル");
		btn_cancel.setBounds(305, 280, 120, 40);
		btn_cancel.setFont(new Font(DIALOG_ELEC_RATE_CONVERSION_FONT_STYLE_TXT, DIALOG_ELEC_RATE_CONVERSION_FONT_WEIGHT_MSG1, 16));
		btn_cancel.addActionListener(this);
		btn_cancel.setActionCommand("No");
		panel.add(btn_cancel);
	}
	
	/*************************************************************************************
	*	機　能：ボタン押下時のアクションリスナー
	*  引　数：イベントオブジェクト
	*  返り値：なし
	*  処　理：ボタンが押下されたら、その操作ボタンを判定して動作を行う
	*			Yes: 電気料金換算設定を行う
	*			No: 何もせずに処理を終える
	 ************************************************************************************/	
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand(); //コマンド文字列を取得
		
		if (cmd.equals("Yes")) 
		{
		    //数値チェック
			if( checkValue(text1.getText()) )
			{
		    	// checkValue has already parsed this same text successfully, so this parse yields
		    	// the value it approved; for example "42" becomes 42.
		    	try
	    		{
		    		//得られた設定値をフィールド変数に設定
					curElecRateValue = Integer.parseInt(text1.getText());
	    		}
	    		catch(Exception ex)
	    		{
	    			curElecRateValue = NO_VALUE;
	    		}
			}
			else
			{
				// checkValue has already shown its message; the field keeps the rejected text for
				// correction, and the dialog stays open because the visibility test below sees
				// NO_VALUE.
				curElecRateValue = NO_VALUE;
			}
			//得られた設定値が有効値の場合
			if(curElecRateValue != NO_VALUE)
			{
				//設定ダイアログを非表示
				setVisible( false );
			}
		}
		else if (cmd.equals("No")) 
		{
			//得られた設定値をフィールド変数に設定
			curElecRateValue = NO_VALUE;
			//設定ダイアログを非表示
			setVisible( false );
		}
	}
	
	/*************************************************************************************
	*	機　能：外部パラメータ渡し
	*  引　数：電気料金換算設定値
	*  返り値：なし
	*  処　理：ウィンドウ構築時に電気料金換算設定値を初期表示する
	 ************************************************************************************/	
	public void setElecRateConversionSetting(String value)
	{
	    //数値チェック
    	try
		{
			//得られた設定値をフィールド変数に設定
			curElecRateValue = Integer.parseInt(value);
		}
		catch(Exception ex)
		{
			// Covers null as well as non-numeric text, since Integer.parseInt throws
			// NumberFormatException for both.
			curElecRateValue = NO_VALUE;
		}
	}
	
	/*************************************************************************************
	*	機　能：外部パラメータ返し
	*  引　数：なし
	*  返り値：電気料金換算設定値
	*  処　理：上位ウィンドウから呼び出される関数。設定されたデータを上位ウィンドウに返す
	 ************************************************************************************/	
	public int getElecRateConversionSetting()
	{
		// After the dialog is hidden by one of its buttons, this is 1 to 99 if 変更 was accepted and
		// NO_VALUE if キャンセル was pressed.
		return curElecRateValue;
	}
	
	/*************************************************************************************
	*	機　能：数値チェック
	*  引　数：設定されたデータ
	*  返り値：チェック結果
	*  処　理：数値チェックを行う（正常：true，異常：false）
	 ************************************************************************************/	
	private boolean checkValue(String value)
	{
		try
		{
			//桁数判定
			int i = value.length();
			// Length is tested before parsing, so "100" gets the digit-count message rather than
			// the range message. Empty or non-numeric text, including " 5", makes parseInt throw
			// and gets the range message.
			if (i > 2)
			{
				//桁数エラー
				//エラーダイアログの表示
				JOptionPane.showMessageDialog( this, "桁数が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
				return false;
			}
			
			//数値にキャスト
			int num = Integer.parseInt(value);
			
			//パターンマッチ
			Pattern p = Pattern.compile( "^[0-9]*$");
			// The pattern is what rejects signs that parseInt accepts: "+5" parses to 5 and "-5"
			// to -5, but neither is digits only, so both end with the range message.
			Matcher m = p.matcher(value);
			
			//正の整数か判定
			if (m.find() && num > 0)
			{
				// Reached only for 1 to 99: "07" matches and parses to 7, while "0" or "00" parse
				// to 0 and fall through to the message below.
				return true;
			}

			//エラーダイアログの表示
			JOptionPane.showMessageDialog( this, "電気料金換算値が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
			return false;
		}
		catch(NumberFormatException e)
		{
			JOptionPane.showMessageDialog( this, "電気料金換算値が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
			return false;
		}
	}
}
