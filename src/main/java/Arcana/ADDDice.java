package Arcana;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Random;

//A.D.D Dice
//This program emulates Dice of the Tabletop Game Variety. The code is intended to be used to roll dice when randomness is needed.
//The program only includes basic functions of the Common Fair Dice, and does little more than allow for
//Adjustments to coefficients and die values.
public class ADDDice implements Serializable{

	//Private instance variables
    static final int[] dieSet = {2,3,4,6,8,10,12,20,30,100};	//set of dice
	private int coefficient;									//coefficient of the die (how many to roll).
	private int die;											//The number of faces of the die.
	private int modifier;										//The added or subtracted value to the <coef>d<die> roll.
	private transient Random rand;								//The random number generator
	
	//Constructors
	public ADDDice()
	//Default Constructor (1d6).
	{
		coefficient = 1;
		die = 6;
		modifier = 0;
		rand = new Random();
	}
	
	public ADDDice(int coef, int dye, int modf)
	//Main Constructor
	{
		// A rejected die leaves die at the int default 0, so every roll then counts 1 per die.
		if(inDieSet(dye))//Checks if die value is acceptable
			die = dye;
		
		else 
			System.out.println("That die doesn't exist! \n");
		
		coefficient = coef;
		modifier = modf;
		rand = new Random(); //random for roll
		
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	//A die read back from serialization gets a new random, as rand is transient.
	{
		in.defaultReadObject();
		rand = new Random();
	}
	
	//Roll Methods
	public int roll()
	//Rolls Defaults Coef and Modf
	{
	
		int rolledValueSum = 0; //Sum of all rolls considering coefficient.
		int valueHolder = 0;	//Temp value holder for various rand calculations.
		
		// A coefficient of zero or less rolls nothing, so the result is the modifier alone.
		for(int i = 0; i < coefficient; i++)
		{
		// nextFloat is below 1, so the value rounded up is in 0..die, and each of 1..die is equally
		// likely; a 0 comes only from a float of exactly 0 and is counted as 1 below. With die 6:
		// 0.05 gives 0.3, rounded up to 1, and 0.95 gives 5.7, rounded up to 6.
		valueHolder = (int)Math.ceil(rand.nextFloat()*die); //Get a random value between 0 and die values, rounded up.
		rolledValueSum += (valueHolder > 0) ? (valueHolder) : (1); //If valueHolder ever returns 0, then 1 is added as per the Common Fair Dice Roll rules.
		}
		
		return(rolledValueSum + modifier); //Sum of die rolls + the modifier.
	}
	
	public int roll(int coef)
	//Rolls Defaults Modf, and Passed Coef, Passed Coef value is not stored.
	{
	
		int rolledValueSum = 0; //Sum of all rolls considering coefficient.
		int valueHolder = 0;
		
		for(int i = 0; i < coef; i++)
		{
		valueHolder = (int)Math.ceil(rand.nextFloat()*die); //Get a random value between 0 and die values, rounded up.
		rolledValueSum += (valueHolder > 0) ? (valueHolder) : (1); //If valueHolder ever returns 0, then 1 is added as per the Common Fair Dice Roll rules.
		}
		
		return(rolledValueSum + modifier); //Sum of die rolls + the modifier.
	}
	
	public int roll(int coef, int modf)
	//Rolls Passed Coef and Passed Modf, neither is stored.
	{
	
		int rolledValueSum = 0; //Sum of all rolls considering coefficient.
		int valueHolder = 0;
		
		for(int i = 0; i < coef; i++)
		{
		valueHolder = (int)Math.ceil(rand.nextFloat()*die); //Get a random value between 0 and die values, rounded up.
		rolledValueSum += (valueHolder > 0) ? (valueHolder) : (1); //If valueHolder ever returns 0, then 1 is added as per the Common Fair Dice Roll rules.
		}
		
		return(rolledValueSum + modf); //Sum of die rolls + the modifier.
	}
	
	//Accessors and Mutators
	
	public int getCoefficient()
	//Accessor for Coefficient.
	{
		return coefficient;
	}
		
	public int getDie()
	//Accessor for Die.
	{
		return die;
	}

	public int getModifier()
	//Accessor for Modifer.
	{
		return modifier;
	}
	
	public void setCoefficient(int c)
	//Mutator for Coefficient.
	{
		coefficient = c;
	}
	
	public void setDie(int d)
	//Mutator for Die, keeps the prior die value if the new one is not in the die set.
	{
		if(inDieSet(d)) // checks if correct die
			die = d;
		
		else 
			System.out.println("That die doesn't exist! \n");
	}
	
	public void setModifier(int modf)
	//Mutator for Modifier.
	{
		modifier = modf;
	}
	
	private boolean inDieSet(int dye)
	{	
		boolean inSet = false;
		
		for (int i = 0; i < dieSet.length; i++) //checks for proper die 
		{
			if (dieSet[i] == dye) 
				inSet = true;
		}
		return inSet; //return reults
		
	}
	
	//Overridden toString
	public String toString()
	//Overridding toString (a Java Obeject default method) to print out properly and cleanly to the standard output (such as the console).
	{
		// Zero modifiers are left out, so this gives "3d8", "2d6+3" or "1d20-2".
		return (new String(""+coefficient+"d"+die+((modifier != 0) ? ((modifier >= 0) ? ("+") : ("-")) : (""))+((modifier != 0) ? (""+Math.abs(modifier)) : (""))));
	}
	
	/**
	 * This builds a new die and never changes this one. A string with no 'd' or a non-number part
	 * throws.
	 */
	public ADDDice stringToDie(String dieStr){ 

		int indOfD = 0, indOfSign = 0;
		boolean negModf = false, noModf = false;
		
		//Assemble Die from String <coef>d<die><+/-><modf>
		indOfD = dieStr.indexOf('d');
		if((dieStr.indexOf('-') == -1) && (dieStr.indexOf('+') == -1)) //check for mod
			noModf = true;
		
		indOfSign = dieStr.indexOf('+');
	
		// With no '+', the sign is taken to be '-'. The flag is ignored when there is no modifier.
		if(indOfSign == -1)
		{
			indOfSign = dieStr.indexOf('-');
			negModf = true;
		}
		
		String coefStr = dieStr.substring(0, indOfD), sideStr;
		int modfInt;
		
		if(!noModf){
			// For "2d6+3" the 'd' is at 1 and the sign at 3, giving faces "6" and modifier 3.
			sideStr = dieStr.substring(indOfD+1, indOfSign);
			String modfStr = dieStr.substring(indOfSign+1);
			modfInt = Integer.parseInt(modfStr);
			if(negModf)
				modfInt *= -1;
		}		
		else{
			
			sideStr = dieStr.substring(indOfD+1);
			modfInt = 0;
		}
		
		return new ADDDice(Integer.parseInt(coefStr),Integer.parseInt(sideStr),modfInt);
	}//end of stringToDie
}
