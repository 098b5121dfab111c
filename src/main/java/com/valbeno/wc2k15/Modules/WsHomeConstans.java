/*
 * Collects string constants naming bet and point fields: the answer, welcome and bonus points, win
 * amount, bet and yes/no counts, maximum amount, referral, and per-bet id, question and yes/no
 * factors.
 */
package com.valbeno.wc2k15.Modules;

public class WsHomeConstans {

	public static final String bet_ans="bet_ans";
	 public static final String welcome_point="welcome_points";
	 public static final String bonus_point="bonus_points";

	 public static final String magic_ind="magic_ind";
	 public static final String win_amt="win_amt";
	 public static final String num_of_bets="num_of_bets";
	 public static final String yes_count="yes_count";
	 public static final String no_count="no_count";
	 public static final String max_amt="max_amt";
	 public static final String ref_friend="ref_friend";
	
	 /**
	  * The runtime text is the value, not the Java name, so PbetiD holds "bet_id" and
	  * welcome_point holds "welcome_points".
	  */
	 public static final String PbetiD="bet_id";
	 public static final String Pquestion="question";	
	 public static final String Pyfactor="yfactor";
	 public static final String Pnfactor="nfactor";
	 
	
}
