/*
 * Finds gateways on the local network and then talks to one gateway over plain HTTP to log in,
 * register, set its clock, register or read a server host name, and read its serial number. The
 * search method resets the shared search flags in CommonParam, starts a multicast thread and one
 * search thread per candidate host, then polls once a second until a time limit, a user answer in
 * a dialog, or the threads finishing ends it. Results go through the shared SearchSgwIpAddress
 * maps and CommonParam.smartGatewayIp, which the search reads to choose a default gateway. The
 * HTTP methods build every URL from sgwIpAddress. Each one catches its own exceptions and reports
 * failure as false or null.
 */
package com.SolroRia.thread;

import com.WelveVia.common.CommonFunc;
import com.WelveVia.sample.WelveVia;
import com.SolroRia.common.CommonParam;
import com.SolroRia.http.HTMLAnalyzer;
import com.SolroRia.http.SgwHttpClient;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ThreadStart {
    
    /**
     * Wall-clock start and end of the last search in milliseconds; their difference divided by
     * 1000 is the elapsed time that is logged.
     */
    private long start = 0;
    private long end = 0;
    
    /**
     * Calendar and the split date fields below are overwritten by timerCalendor on each setDate
     * call, so one instance should not run setDate from two threads at once.
     */
    private Calendar    calendar = Calendar.getInstance();
    private int         iyear;
    private int         imonth;
    private int         iday;
    private int         ihour;
    private int         iminute;
    private int         isecond;
    private String      year;
    private String      month;
    private String      day;
    private String      hour;
    private String      minute;
    
    /**
     * Target gateway address that every HTTP method puts into its URL; the search method does not
     * read it and does not update it.
     */
    String sgwIpAddress ;
    
    //==================================================================
    // コンストラクタ
    //==================================================================
    
    public ThreadStart(){
        // Takes a copy of the shared gateway address at construction time, so a later search that
        // changes CommonParam.smartGatewayIp does not change this instance; build a new one after
        // searching.
        this.sgwIpAddress = CommonParam.smartGatewayIp;
    }
    
    public ThreadStart(String sgwIpAddress){
        this.sgwIpAddress = sgwIpAddress;
    }
    
    /**
     * Convenience overload; a null frame makes the confirmation dialogs use a default frame.
     */
    public String StartThreadSearchSgw(){
        return StartThreadSearchSgw(null);
    }
    
    /**
     * スマートゲートウェイの検索処理
     * 
     */
    public String StartThreadSearchSgw(JFrame frame){
        // The search flags are static and shared with the search and multicast threads, so they
        // must be reset here before any thread starts or a previous run's answers would end the
        // new search early.
        CommonParam.searchEndFlg = false;
        CommonParam.findSgwForSearching = false;
        CommonParam.checkSearchResult = true;
        CommonParam.continueSearchResult = false;
        CommonParam.stopSearchResult = false;
        
        this.start = System.currentTimeMillis();
        
        // 検索するネットワークを算出
        new SearchSgwIpAddress().calcNetworkAddress();
        
        // calcNetworkAddress above must run first because it fills CommonParam.subnetAddress,
        // which is split here into its four octets.
        String[] sAry = CommonParam.subnetAddress.split("\\.");
        // When the last octet is non-zero, the thread count and the remaining-thread counter are
        // both set to MAX_HOST_NUM minus that octet; for example a last octet of 192 gives
        // MAX_HOST_NUM - 192 threads, and a last octet of 0 keeps the configured defaults.
        if(Integer.parseInt(sAry[3]) != 0){
            CommonParam.THREAD_NUM_SGW_SEARCH = CommonParam.MAX_HOST_NUM - Integer.parseInt(sAry[3]);
            CommonParam.restThread = CommonParam.THREAD_NUM_SGW_SEARCH;
        }
        
        long time;
        
        // Clear Thread list
        CommonFunc.clearSearchThreadList();
        
        Thread th;
        
        // Start Mulitcast thread
        SendMulticastToSgw multicastThread = new SendMulticastToSgw();
        multicastThread.start();
        
        try {
            // The one-second pause gives the multicast thread time to start before the first
            // multicast is sent; an interrupt only shortens the pause.
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        
        
        // Send Multicast to Sgw
        multicastThread.sendMulticast();
        
        // IPアドレスを変えながらIP毎にリクエストを送るためのスレッドを開始する
        // Start Thread to send request to SGW Wifi base on IP address
        for (int i = 1; i < CommonParam.THREAD_NUM_SGW_SEARCH; i++) {
            th = new SearchSgwThread(i);
            th.start();
            CommonFunc.addSearchThreadList(th);
        }
        
        th = new SearchSgwThread0();
        th.start();
        CommonFunc.addSearchThreadList(th);
        int size = 0;
        // Polling loop that ticks about once a second; every exit is a break, and the shared flags
        // are changed both here and by the dialogs.
        while (true) {
            // 最後のスレッドのIPをチェックする
            // Get Last Thread of thread list
            th = CommonFunc.getLastSgwSearchThread();
            
            if(th != null && ((SearchSgwThread)th).getCurrentIpAddress() != null ) {
                System.out.println("スレッド数：(" + CommonFunc.getSearchThreadList().size() + ") " +
                        "最終スレッドIP = [" + ((SearchSgwThread)th).getCurrentIpAddress()+ "]");
            }else{
                System.out.println("スレッド数：(" + CommonParam.restThread + ")");
            }
            try {
                
                Thread.sleep(1000);

                // Elapsed whole seconds since start, which every time limit below is compared
                // against.
                time = (System.currentTimeMillis() - this.start) / 1000;
                
                if(!CommonParam.findSgwForSearching){
                    // A remainder above 28 can only be 29, so while nothing has been found the
                    // multicast is resent at 29, 59, 89 seconds and so on; for example time 59
                    // gives 59 % 30 = 29 and sends, while time 60 gives 0 and does not.
                    long add_time = time % 30;
                    if(add_time > 28){
                        // Request to search again SGW every 30 seconds
                        multicastThread.sendMulticast();
                    }
                }
                
                
                // 終了条件：最大待ち時間（秒）以上経っても終了していない場合
                if (time > CommonParam.MAX_WAIT_TIME) {
                    break;
                }
                
                // When only one thread is left, the shorter limit MAX_WAIT_TIME_0 ends the wait,
                // so one slow host cannot hold the search until MAX_WAIT_TIME.
                if(CommonParam.restThread == 1 ){
                    if(time > CommonParam.MAX_WAIT_TIME_0){
                        break;
                    }
                }

                // 検索を終了するかどうかチェック条件
                // (基本的に30秒以上に動作する)
                // Check condition for stopping search
                // Condition: DefaultTime > 30 sec
                if(((CommonParam.checkSearchResult 
                        && CommonParam.findSgwForSearching
                        && time > CommonParam.MAX_WAIT_TIME_1)
                    ||
                    CommonParam.stopSearchResult)
                    && !com.WelveVia.common.CommonParam.registAllServerHost
                ) {
                    
                    size = 0;
                    // Counts gateways from the shared info map so the message reports how many
                    // were found at this moment; an empty map shows 0.
                    if(!SearchSgwIpAddress.smartGatewayInfoMap.isEmpty()){
                        size = SearchSgwIpAddress.smartGatewayInfoMap.size();
                    }

                    String title = "検索を終了しますか？";
                    String mes = "スマートゲートウェイが " + size + "件見つかりました。\n\n" + title + "\n\n";
                    int res = JOptionPane.showConfirmDialog(frame, mes, title, JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);

                    // ユーザ：「Y」フラグを取る場合、直接に終了する
                    if(res == JOptionPane.YES_OPTION){
                        CommonParam.searchEndFlg = true;
                        break;
                    }
                    
                    // No clears both trigger flags, so this dialog is not shown again unless
                    // stopSearchResult is set once more; closing the dialog leaves the flags as
                    // they are, so it appears again on the next tick.
                    if( res == JOptionPane.NO_OPTION ){
                        CommonParam.checkSearchResult = false;
                        CommonParam.stopSearchResult = false;
                    }
                }
                
                // Offers to give up when nothing has been found after MAX_WAIT_TIME_2 seconds and
                // the user has not already chosen to continue.
                if( ! CommonParam.continueSearchResult 
                        && ! CommonParam.findSgwForSearching
                        && time > CommonParam.MAX_WAIT_TIME_2
                        && ! com.WelveVia.common.CommonParam.registAllServerHost
                ) {
                    
                    size = 0;
                    if(!SearchSgwIpAddress.smartGatewayInfoMap.isEmpty()){
                        size = SearchSgwIpAddress.smartGatewayInfoMap.size();
                    }

                    String title = "検索を続けますか？";
                    
                    // SGW WiFi が見つからない場合のポップアップ
                    String mes = "スマートゲートウェイが見つかりません。\n"
                            + "\n"
                            + "それでも、検索を続けますか？\n （*最大10分かかる場合がございます）\n"
                            + "\n";
                    // Custom button labels mean the result is the button index, 0 for はい and 1 for
                    // いいえ, and the default focus is on いいえ; closing the dialog returns -1, which
                    // matches neither branch, so the question is repeated next tick.
                    String[] selectvalues = { "はい", "いいえ" };
                    int res = JOptionPane.showOptionDialog(frame, mes, title, JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE, null, selectvalues, selectvalues[1]);

                    // いいえ
                    if(res == 1){
                        CommonParam.searchEndFlg = true;
                        break;
                    }
                    
                    // はい
                    if( res == 0 ){
                        // Choosing to continue sets continueSearchResult, which stops this dialog
                        // for the rest of the search while the overall MAX_WAIT_TIME limit still
                        // applies.
                        CommonParam.continueSearchResult = true;
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Ends the loop once the remaining-thread counter reaches zero or the shared thread
            // list is empty.
            if (CommonParam.restThread <= 0 || CommonFunc.getSearchThreadList().size() <= 0) {
                break;
            }
        }
        this.end = System.currentTimeMillis();
        System.out.println("検索時間：" + String.valueOf((this.end - this.start) / 1000) + "秒");
        // A counter of one or more after the loop means some threads were still running when the
        // time limit or the user's answer ended the search.
        if(CommonParam.restThread >= 1) {
            System.out.println(CommonParam.restThread + "個のスレッドが時間内に終了しませんでした");
        }
        
        // Stops the multicast receiver and clears the thread list so that no further replies or
        // thread entries leak into the next search.
        multicastThread.stopRecievingMulticast();
        
        CommonFunc.clearSearchThreadList();
        
        // An address that does not split into four parts is treated as not yet chosen; in that
        // case the map's first key is taken as the gateway address and its encoding is looked up
        // under the same key.
        String[] str = CommonParam.smartGatewayIp.split("\\.");
        // 未選択の場合は見つかったSGWを選択する
        if(str.length != 4 && !SearchSgwIpAddress.smartGatewayInfoMap.isEmpty()){
            CommonParam.smartGatewayIp = SearchSgwIpAddress.smartGatewayInfoMap.keySet().iterator().next();
            CommonParam.smartGatewayEncode = SearchSgwIpAddress.smartGatewayEncodeMap.get(CommonParam.smartGatewayIp);
            str = CommonParam.smartGatewayIp.split("\\.");
        }
        // The search returns the chosen dotted address, or an empty string when none was chosen
        // and none was found.
        if(str.length == 4){
            return CommonParam.smartGatewayIp;
        }        
        return "";
    }
    
    
    /**
     * Posts the URL-encoded admin user and password to the login page; any status other than 404
     * counts as success, a timeout is logged as a communication failure, and every exception
     * leaves the result false.
     */
    public boolean loginToSgw(){
        boolean result = false;
        
        try {
            String myUrl = "http://" + sgwIpAddress +"/login.cgi";
            SgwHttpClient myClient = new SgwHttpClient(myUrl);
            String myMessage = "USER=" + URLEncoder.encode(com.WelveVia.common.CommonParam.adminUser, "UTF-8")
                    + "&PASSWORD=" + URLEncoder.encode(com.WelveVia.common.CommonParam.adminPassword, "UTF-8");
            myClient.doPost(myMessage);
            
            int stscode = myClient.getStatusCode();
            
            if(stscode != 404){
                result = true;
                System.out.println("... SGWにログインしました [成功]");
            }else{
                System.out.println("... SGWにログインできませんでした [失敗]");
            }
            
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException) {
                System.out.println("... SGWにログインできませんでした [通信失敗]");
            } else {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /**
     * ゲートウェイを会員登録
     * 
     * @return 
     */
    public boolean registMember(){
        boolean result = false;
        
        try {
            String myUrl = "http://" + sgwIpAddress + "/test_connect_start.cgi";
            SgwHttpClient myClient = new SgwHttpClient(myUrl);

            String myMessage = "YES_BTN=はい&CENTER_CONFIRM=OK";
            myClient.doPost(myMessage);
            int stscode = myClient.getStatusCode();
            
            if(stscode != 404){
                result = true;
                System.out.println("... 会員登録しました [成功]");
            }else{
                System.out.println("... 会員登録できませんでした [失敗]");
            }
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException) {
                System.out.println("... 会員登録できませんでした [通信失敗]");
            } else {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /**
     * ゲートウェイに時間情報を設定
     * 
     * @return 
     */
    public boolean setDate(){
        // Success rule and error handling are the same as in loginToSgw, and the log messages
        // include the target address.
        boolean result = false;
        
        try {
            
            String myUrl = "http://" + sgwIpAddress +"/time_setting.cgi";
            
            SgwHttpClient myClient = new SgwHttpClient(myUrl);

            // Must run before the message is built because it fills the year, month, day, hour and
            // minute fields read on the next line.
            timerCalendor();
            
            // Values are sent without zero padding, so 9:05 in March is sent as TIME_MON=3,
            // TIME_HOUR=9, TIME_MIN=5.
            String myMessage = "TIME_YEAR=" + year + "&TIME_MON=" + month + "&TIME_DAY=" + day + "&TIME_HOUR=" + hour + "&TIME_MIN=" + minute + "&SETTING_BTN=設定";
            myClient.doPost(myMessage);
            
            int stscode = myClient.getStatusCode();
            
            if(stscode != 404){
                result = true;
                System.out.println("... 時刻設定しました [成功]　-> " + sgwIpAddress);
            }else{
                System.out.println("... 時刻設定できませんでした [失敗]　-> " + sgwIpAddress);
            }
            
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException) {
                System.out.println("... 時刻設定できませんでした [通信失敗]　-> " + sgwIpAddress);
            } else {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /**
     * 取得カレンダー
    */
   private void timerCalendor() throws Exception{
   	try{
			calendar = Calendar.getInstance();
			iyear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so adding one turns January's 0 into the 1 sent to
			// the gateway.
			imonth = calendar.get(Calendar.MONTH)+1;
			iday = calendar.get(Calendar.DATE);
			ihour = calendar.get(Calendar.HOUR_OF_DAY);
			iminute = calendar.get(Calendar.MINUTE);
			isecond = calendar.get(Calendar.SECOND);
			
			this.year = String.valueOf(iyear);
			this.month = String.valueOf(imonth);
			this.day = String.valueOf(iday);
			this.hour = String.valueOf(ihour);
			this.minute = String.valueOf(iminute);
			
   	}catch(Exception e){
   		throw e;
   	}
    }
   
   /**
    * ゲートウェイにサーバ名を登録
    * 
    * @param hostName
    * @return 
    */
   public boolean registServerHostName(String hostName){
       boolean result = false;
       
       try {
           
           String myUrl = "http://" + sgwIpAddress + "/center_set_result.cgi";
           
           SgwHttpClient myClient = new SgwHttpClient(myUrl);

           // Only HOST is URL-encoded; the other form fields are sent as written.
           String myMessage = "PORT=443&HOST=" + URLEncoder.encode(hostName, "UTF-8") + "&DATA_FORM=30&SETTING_BTN=設定";
           myClient.doPost(myMessage);
           
           int stscode = myClient.getStatusCode();
           
           if(stscode != 404){
               result = true;
               System.out.println("... サーバ名を登録しました [成功]　-> " + sgwIpAddress);
           }else{
               System.out.println("... サーバ名を登録できませんでした [失敗]　-> " + sgwIpAddress);
           }
           
       } catch (Exception e) {
           if(e instanceof SocketTimeoutException) {
               System.out.println("... サーバ名を登録できませんでした [通信失敗]　-> " + sgwIpAddress);
           } else {
               e.printStackTrace();
           }
       }
       
       return result;
   }
   
   
    /**
     * Reads the registered host name with HttpURLConnection: it first GETs the maintenance page
     * without following redirects, and if that gives nothing usable it logs in and fetches the
     * admin page instead. Returns null when no value is found.
     */
    public String getServerHostNameByHttpURLConnection(String encode){

        String result = null;
        
        StringBuilder strBuf = new StringBuilder();
        
        // A null or empty encoding falls back to UTF-8 for decoding the page.
        if (encode == null || encode.length() == 0) {
          encode = "UTF-8";
        }
        
        String commnSetBody = "";
        
        HttpURLConnection con = null;
        // Any error in this first request is swallowed, leaving the buffer empty, which is what
        // sends the code into the login fallback below.
        try{
            
            String myUrl = "http://" + sgwIpAddress +"/mainte_admin_set.cgi";
            
            URL url = new URL(myUrl);
            con = (HttpURLConnection)url.openConnection();
            con.setConnectTimeout(CommonParam.HTTP_CONNECTION_TIMEOUT);
            con.setReadTimeout(CommonParam.HTTP_CONNECTION_TIMEOUT);
            con.setRequestMethod("GET");
            con.setInstanceFollowRedirects(false); //リダイレクト禁止
            con.setRequestProperty("Accept-Language", "jp");
            con.connect();

            InputStream in = con.getInputStream();
            InputStreamReader inReader = new InputStreamReader(in, encode);
            BufferedReader bufReader = new BufferedReader(inReader);
            String line = null;
            // readLine drops the line breaks, so the page is joined into one string; the tag
            // search below only needs the tag text to stay intact.
            while((line = bufReader.readLine()) != null) {
              strBuf.append(line);
            }
            bufReader.close();
            inReader.close();
            in.close();
            
        }catch(Exception e){
        }finally{
            // 読み込みに失敗した場合も接続を閉じる
            if(con != null){
                // Disconnecting in finally releases the connection even when the read failed.
                con.disconnect();
            }
        }


                
        try {
            
            if(strBuf.length() > 0){
                commnSetBody = strBuf.toString();
            }
            
            // 取得できない場合はログインしてから管理設定ページを取得する
            if(commnSetBody == null
                    || commnSetBody.length() == 0
                    || commnSetBody.contains("404 Not Found"))
            {
                String loginURL = "http://" + sgwIpAddress +"/login.cgi";
                String requestURL = "http://" + sgwIpAddress +"/admin_set.cgi";
                
                commnSetBody = WelveVia.getResponseWithLogin(loginURL, com.WelveVia.common.CommonParam.adminUser,
                        com.WelveVia.common.CommonParam.adminPassword, requestURL);
            }
            
            if(commnSetBody != null
                    && commnSetBody.length() > 0)
            {
                // Finds the value of the 64-character HOST text input, searching from the start of
                // the page.
                String startTag = "<input type=\"text\" name=\"HOST\" maxlength=\"64\"";
                int positon = 0;
                result = HTMLAnalyzer.getTagAttributeValue(commnSetBody, positon, startTag);
                
                // An empty or null value is logged as a failure but still returned as it is.
                if(result != null && result.length() > 0){
                    System.out.println("... サーバ名を取得しました [成功]　-> " + result);
                }else{
                    System.out.println("... サーバ名を取得できませんでした [失敗]　-> " + result);
                }
            }else{
                System.out.println("... サーバ名を取得できませんでした [失敗]　-> " + sgwIpAddress);
            }
            
            
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException) {
                System.out.println("... サーバ名を取得できませんでした [通信失敗]　-> " + sgwIpAddress);
            } else if(e instanceof ClientProtocolException) {
                e.printStackTrace();
                System.out.println("... サーバ名を取得できませんでした [プロトコルエラー]　-> " + sgwIpAddress);
            } else {
                 System.out.println("... サーバ名を取得できませんでした [取得失敗]　-> " + sgwIpAddress);
            }
        }
        
        return result;
    
    }
    
    /**
     * ゲートウェイに登録されたサーバ名を取得
     * 
     * @param encode
     * @return 
     */
    public String getServerHostName(String encode){
        
        String result = null;
        
        if (encode == null || encode.length() == 0) {
            encode = "UTF-8";
          }
        
        String myUrl = "http://" + sgwIpAddress +"/mainte_admin_set.cgi";
        
        DefaultHttpClient client = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
        try {
            
            HttpGet httpget = new HttpGet(myUrl) ;
            HttpResponse res = client.execute(httpget);
            
            String commnSetBody = "";
            
            if (res.getEntity() != null) {
                commnSetBody = EntityUtils.toString(res.getEntity(), encode);
                // consume releases the entity's stream after it has been read into a string, so
                // the connection can be returned before the fallback request is made.
                EntityUtils.consume(res.getEntity());
                
                if(commnSetBody == null
                        || commnSetBody.length() == 0
                        || commnSetBody.contains("404 Not Found"))
                {
                    String loginURL = "http://" + sgwIpAddress +"/login.cgi";
                    String requestURL = "http://" + sgwIpAddress +"/admin_set.cgi";
                    
                    commnSetBody = WelveVia.getResponseWithLogin(loginURL, com.WelveVia.common.CommonParam.adminUser,
                            com.WelveVia.common.CommonParam.adminPassword, requestURL);
                }
                
                String startTag = "<input type=\"text\" name=\"HOST\" maxlength=\"64\"";
                int positon = 0;
                result = HTMLAnalyzer.getTagAttributeValue(commnSetBody, positon, startTag);
                
                // This line is reached whenever the response had a body, so the success message is
                // logged even when the extracted value is null.
                System.out.println("... サーバ名を取得しました [成功]　-> " + result);
                
            }else{
                System.out.println("... サーバ名を取得できませんでした [失敗]　-> " + sgwIpAddress);
            }
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException) {
                System.out.println("... サーバ名を取得できませんでした [通信失敗]　-> " + sgwIpAddress);
            } else if(e instanceof ClientProtocolException) {
                e.printStackTrace();
                System.out.println("... サーバ名を取得できませんでした [プロトコルエラー]　-> " + sgwIpAddress);
            } else {
                 System.out.println("... サーバ名を取得できませんでした [取得失敗]　-> " + sgwIpAddress);
            }
        } finally {
            // Shuts down the connection manager in every case; each call creates its own client,
            // so nothing is reused afterwards.
            client.getConnectionManager().shutdown();
        }
        
        return result;
    
    }
    
    /**
     * ゲートウェイの製造番号を取得
     * 
     * @param encode
     * @return 
     */
    public String getSgwSerialNo(String encode){
        
        String result = null;
        
        if (encode == null || encode.length() == 0) {
            encode = "UTF-8";
          }
        
        String myUrl = "http://" + sgwIpAddress +"/index.cgi";
        
        DefaultHttpClient client = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
        try {
            
            
            HttpGet httpget = new HttpGet(myUrl) ;
            HttpResponse res2 = client.execute(httpget);
            
            String commnSetBody = "";
            
            if (res2.getEntity() != null) {
                commnSetBody = EntityUtils.toString(res2.getEntity(), encode);
                EntityUtils.consume(res2.getEntity());
                
                // get SGW serial no
                result = SearchSgwIpAddress.getSerialNoFromStringText(commnSetBody);
                
                System.out.println("... SGWの製造番号を取得しました [成功]　-> " + result);
                
                // Only a non-empty serial is stored, so a failed parse never replaces an existing
                // entry with null or an empty value.
                if(result != null && result.length() > 0){
                    SearchSgwIpAddress.smartGatewayInfoMap.put(sgwIpAddress, result);
                }
                
            } else {
                System.out.println("... SGWの製造番号を取得できませんでした [失敗]　-> " + sgwIpAddress);
            }
        } catch (Exception e) {
            // Timeouts and other errors are logged with different messages; in either case null is
            // returned and the map is left unchanged.
            if(e instanceof SocketTimeoutException) {
                System.out.println("... SGWの製造番号を取得できませんでした [通信失敗]　-> " + sgwIpAddress);
            } else {
                 System.out.println("... SGWの製造番号を取得できませんでした [取得失敗]　-> " + sgwIpAddress);
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    
    }
    

}
