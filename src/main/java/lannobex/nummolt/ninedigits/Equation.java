/*
 * Holds three numbers as a candidate sum a + b = c and decides once, when built, whether it holds.
 * It compares candidates position by position and prints them in two text forms.
 */
package lannobex.nummolt.ninedigits;

/**
 * A candidate a + b = c. It is valid only when the sum holds.
 */
public class Equation
{
	int[]		values;
	boolean		valid;


	public Equation( int a, int b, int c )
	{
		values = new int[3];
		valid = false;
		values[0] = a;
		values[1] = b;
		values[2] = c;

		// valid is set only here, so later writes to values leave it unchanged.
		if( a + b == c )
			valid = true;
	}


	/**
	 * Compares position by position, so 1 + 2 = 3 and 2 + 1 = 3 are different.
	 */
	public boolean sameAs( Equation solution )
	{
		return this.values[0] == solution.values[0] && this.values[1] == solution.values[1]
				&& this.values[2] == solution.values[2];
	}


	/**
	 * Gives the form each entry takes in the save file, e.g. 129,438,567.
	 */
	public String toCommaString()
	{
		String output = Integer.toString( values[0] ) + "," + Integer.toString( values[1] ) + ","
				+ Integer.toString( values[2] );
		return output;
	}


	public String toEquationString()
	{
		String output = Integer.toString( values[0] ) + " + " + Integer.toString( values[1] ) + " = "
				+ Integer.toString( values[2] );
		return output;
	}
}
