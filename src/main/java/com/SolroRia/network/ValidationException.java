/*
 * Checked exception signalling a validation failure; it carries an optional message and no other
 * state, so callers must declare or catch it.
 */
package com.SolroRia.network;

public class ValidationException extends Exception {  
  
    // クラスのバージョン  
    private static final long serialVersionUID = 1L;  
  
    /** 
     * コンストラクタ 
     */  
    public ValidationException(){   
        super();  
    }  
  
    /** 
     * コンストラクタ 
     * @param msg 例外の説明 
     */  
    public ValidationException(String msg){  
        super(msg);  
    }  
}
