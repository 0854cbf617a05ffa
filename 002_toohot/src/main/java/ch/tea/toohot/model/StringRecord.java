package ch.tea.toohot.model;

/**
 * A plain holder for five strings; the empty constructor leaves all five null.
 */
public class StringRecord { String first, second, third , fourth, fifth;




															/*********************************************/
															/*** M E T H O D D E T A I L *****************/
															/*********************************************/




public StringRecord (){

}

/**
 * Arguments are stored in order, first through fifth, without copying or checks.
 */
public StringRecord (String one, String two, String three, String four, String five){
	first  = one;
	second = two;
	third  = three;
	fourth = four;
	fifth = five;
	}


	/**
	 * Accessors only read or replace a field, with no validation or null handling.
	 */
	public String getThird(){ return third; }
	public String getFourth(){ return fourth; }
	public String getFirst (){ return first; }
	public String getFifth (){ return fifth; }
	public String getSecond(){ return second; }
	public void setThird(String third){ this.third = third; }
	public void setFourth(String fourth){ this.fourth = fourth; }
	public void setFirst (String first){ this.first = first; }
	public void setFifth (String fifth){ this.fifth = fifth; }
	public void setSecond(String second){ this.second = second; }



} // end class StringRecord
//  file: StringRecord.java  --- end of file ---
