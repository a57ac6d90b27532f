/*
 * Holds the game state for the whole app: nine numbered cells on a 3x3 grid and a history of
 * equations already found. Each grid row is read as a number through FourDigitNumber, with a
 * leading 0 and its three cell values, and the top two rows are added and compared with the bottom
 * row. The constructor or loadEquation fills the cells and moveCellTo rearranges them, while
 * valueAt, computeCellStates and the trace and sequence walks only read the current layout.
 * recordSolution appends a new match to history and has the activity save it; serializeHistory and
 * loadHistory convert history to and from the text kept in the app-private save file that
 * loadSavedState reads.
 */
package lannobex.nummolt.ninedigits;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Base extends Application {

    /**
     * Holds CellState objects, one per digit, so every loop over it casts each element.
     */
    ArrayList cells = new ArrayList();
    /**
     * Holds Equation objects in the order they were found; currentSolution, isUnique and
     * serializeHistory all scan it in this order.
     */
    ArrayList history = new ArrayList();

    /**
     * Linear scan with no early exit, so if two cells share a value the last one wins; returns
     * null when no cell holds val.
     */
    private CellState findCellByValue(int val){
        CellState c=null;
        for(Object cell: cells){
            CellState cs = (CellState)cell;
            if(cs.value ==val)
                c=cs;
        }
        return(c);
    }

    /**
     * Same scan keyed on position, using Point.equals, which compares x and y; returns null when
     * no cell sits at p.
     */
    private CellState findCellAt(Point p){
        CellState c=null;
        for(Object cell: cells){
            CellState cs = (CellState)cell;
            Point cp = cs.position;
            if(cp.equals(p))
                c=cs;
        }
        return(c);
    }

    /**
     * Clears history first, so a reload replaces entries rather than adding to them. Entries are
     * split on ";" and fields on ","; only entries with exactly three fields become an Equation,
     * so "12,34,46;5,6,11" gives two equations and "" gives none, while a non-numeric field makes
     * Integer.parseInt throw.
     */
    public void loadHistory(String hist) {
        history.clear();
        String[] entries = hist.split(";");
        for(String entry:entries) {
            Equation eq=null;
            String[] fields = entry.split(",");
            if(fields.length==3) {
                eq = new Equation(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
            }
            if(eq!=null) {
                history.add(eq);
            }
        }
    }


    public void clearHistory() {
        history.clear();
    }


    /**
     * Builds a display list rather than changing cells: a fixed value 14 at (0,2), each cell
     * copied one step right and one down, value 11 or 12 in row 4 for each column, and a value 13
     * above any column whose top two digits add to more than 9.
     */
    ArrayList computeCellStates(){
        ArrayList<CellState> states = new ArrayList<>();
        FourDigitNumber row1 = new FourDigitNumber(0,valueAt(new Point(0,0)),valueAt(new Point(1,0)),valueAt(new Point(2,0)));
        FourDigitNumber row2 = new FourDigitNumber(0,valueAt(new Point(0,1)),valueAt(new Point(1,1)),valueAt(new Point(2,1)));
        // The sum is compared digit by digit below; a column is true when its sum digit equals the
        // bottom-row digit at the same index.
        FourDigitNumber sum = addRows(row1, row2);
        FourDigitNumber row3 = new FourDigitNumber(0,valueAt(new Point(0,2)),valueAt(new Point(1,2)),valueAt(new Point(2,2)));
        states.add(new CellState(14, new Point(0,2),false));
        for(Object o:cells) {
            CellState c = (CellState) o;
            // Column 0 uses digit index 2 and column 2 uses index 0, the same mapping loadEquation
            // uses when it places digits. All three rows of a column get the same flag, and each
            // cell moves to (x+1, y+1), so (0,0) lands on (1,1).
            if (c.position.equals(new Point(0, 0)))
                if (sum.digits[2] == row3.digits[2])
                    states.add(new CellState(c.value, new Point(1,1), true));
                else
                    states.add(new CellState(c.value, new Point(1,1), false));
            if (c.position.equals(new Point(1, 0)))
                if (sum.digits[1] == row3.digits[1])
                    states.add(new CellState(c.value, new Point(2,1), true));
                else
                    states.add(new CellState(c.value, new Point(2,1), false));
            if (c.position.equals(new Point(2, 0)))
                if (sum.digits[0] == row3.digits[0])
                    states.add(new CellState(c.value, new Point(3,1), true));
                else
                    states.add(new CellState(c.value, new Point(3,1), false));
            if (c.position.equals(new Point(0, 1)))
                if (sum.digits[2] == row3.digits[2])
                    states.add(new CellState(c.value, new Point(1,2), true));
                else
                    states.add(new CellState(c.value, new Point(1,2), false));
            if (c.position.equals(new Point(1, 1)))
                if (sum.digits[1] == row3.digits[1])
                    states.add(new CellState(c.value, new Point(2,2), true));
                else
                    states.add(new CellState(c.value, new Point(2,2), false));
            if (c.position.equals(new Point(2, 1)))
                if (sum.digits[0] == row3.digits[0])
                    states.add(new CellState(c.value, new Point(3,2), true));
                else
                    states.add(new CellState(c.value, new Point(3,2), false));
            if (c.position.equals(new Point(0, 2)))
                if (sum.digits[2] == row3.digits[2])
                    states.add(new CellState(c.value, new Point(1,3), true));
                else
                    states.add(new CellState(c.value, new Point(1,3), false));
            if (c.position.equals(new Point(1, 2)))
                if (sum.digits[1] == row3.digits[1])
                    states.add(new CellState(c.value, new Point(2,3), true));
                else
                    states.add(new CellState(c.value, new Point(2,3), false));
            if (c.position.equals(new Point(2, 2)))
                if (sum.digits[0] == row3.digits[0])
                    states.add(new CellState(c.value, new Point(3,3), true));
                else
                    states.add(new CellState(c.value, new Point(3,3), false));
        }

        // Row 4 holds one marker per column: value 11 when the sum digit matches the bottom-row
        // cell and 12 when it does not.
        if(sum.digits[0]==valueAt(new Point(2,2)))
            states.add(new CellState(11, new Point(3,4), false));
        else
            states.add(new CellState(12, new Point(3,4), false));
        if(sum.digits[1]==valueAt(new Point(1,2)))
            states.add(new CellState(11, new Point(2,4), false));
        else
            states.add(new CellState(12, new Point(2,4), false));
        if(sum.digits[2]==valueAt(new Point(0,2)))
            states.add(new CellState(11, new Point(1,4), false));
        else
            states.add(new CellState(12, new Point(1,4), false));
        // Checks for a carry: with 7 and 5 at digit index 0, 7+5=12>9 and a value 13 is placed at
        // (2,0), above the column that holds that digit.
        if(row1.digits[0]+row2.digits[0]>9)
            states.add(new CellState(13, new Point(2,0), false));
        if(row1.digits[1]+row2.digits[1]>9)
            states.add(new CellState(13, new Point(1,0), false));
        if(row1.digits[2]+row2.digits[2]>9)
            states.add(new CellState(13, new Point(0,0), false));
        return (states);
    }




    /**
     * Builds the bottom row exactly as computeCellStates and recordSolution do and returns its
     * integer value.
     */
    public int getBottomRowValue() {
        FourDigitNumber row3 = new FourDigitNumber(0,valueAt(new Point(0,2)),valueAt(new Point(1,2)),valueAt(new Point(2,2)));
        return row3.toInt();
    }




    /**
     * Looks for the equation formed by the current three rows in history. There is no break, so
     * the last matching entry is returned as text; the result is "" when nothing matches.
     */
    public String currentSolution(){
        FourDigitNumber row1 = new FourDigitNumber(0,valueAt(new Point(0,0)),valueAt(new Point(1,0)),valueAt(new Point(2,0)));
        FourDigitNumber row2 = new FourDigitNumber(0,valueAt(new Point(0,1)),valueAt(new Point(1,1)),valueAt(new Point(2,1)));
        FourDigitNumber row3 = new FourDigitNumber(0,valueAt(new Point(0,2)),valueAt(new Point(1,2)),valueAt(new Point(2,2)));
        int a = row1.toInt();
        int b = row2.toInt();
        int c = row3.toInt();
        Equation target = new Equation(a,b,c);
        String sol = "";
        for(Object o:history) {
            Equation eq = (Equation)o;
            if(eq.sameAs(target))
                sol = eq.toEquationString();
        }
        return sol;
    }

    /**
     * Reverses loadHistory: each equation's comma form is joined with ";" between entries and none
     * after the last; an empty history gives "".
     */
    public String serializeHistory() {
        StringBuilder sb = new StringBuilder();
        if(history.size() >0 ) {
            int nhis = history.size();
            for(Object o:history) {
                Equation eq = (Equation) o;
                sb.append(eq.toCommaString());
                if(   history.indexOf(o) < nhis-1)
                    sb.append(";");
            }
        }
        return sb.toString();
    }


    /**
     * Returns the value of the last cell at pos, or 0 when no cell is there.
     */
    public int valueAt(final Point pos) {
        int val=0;
        for(final Object o: cells){
            CellState cs = (CellState)o;
            if(cs.position.equals(pos))
                val = cs.value;
        }
        return(val);
    }

    /**
     * Starts at the cell holding 1 and follows the chain 1,2,3,... through neighbouring cells,
     * checking left, right, up, up-left, up-right, down, down-left and down-right in that order.
     * The cell of each value reached is added to the result. The walk stops when no neighbour
     * holds the next value, or after 9, since no cell holds 10.
     */
    public ArrayList traceNumberSequence(){
        boolean done=false;
        ArrayList pos = new ArrayList();
        int pv = 1;
        while( pv <10 &&  (!done )) {
            CellState cs = findCellByValue(pv);
            pos.add(cs);
            // p2 keeps the start position so that p1 can be moved to each neighbour and reset
            // between checks.
            Point p1 = new Point(cs.position.x, cs.position.y);
            Point p2 = new Point(cs.position.x, cs.position.y);
            // The bounds checks keep every probe inside columns and rows 0 to 2.
            if(p1.x>0){
                p1.x-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if(p1.x<2) {
                p1.x += 1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            // In the upper row the diagonals are probed after the cell directly above; p1.y is
            // still one less here, so p1 steps to up-left and then to up-right.
            if(p1.y>0){
                p1.y-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                if(p1.x>0){
                    p1.x-=1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                if(p2.x<2) {
                    p1.x = p2.x + 1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                // Resets x before the lower-row checks, which set y from p2 and probe below,
                // below-left and below-right in the same way.
                p1.x = p2.x;
            }
            if(p2.y<2)   {
                p1.y = p2.y + 1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                if(p1.x>0){
                    p1.x-=1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                if(p2.x<2) {
                    p1.x = p2.x + 1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                p1.x = p2.x;
            }
            done = true;
        }
        return(pos);
    }

    /**
     * Same walk as traceNumberSequence, but it only follows the four orthogonal neighbours;
     * diagonal steps end the chain.
     */
    public ArrayList traceNumberSequenceAlt() {
        boolean done = false;
        ArrayList pos = new ArrayList();
        int pv = 1;
        while (pv < 10 && (!done)) {
            CellState cs = findCellByValue(pv);
            pos.add(cs);
            Point p1 = new Point(cs.position.x, cs.position.y);
            Point p2 = new Point(cs.position.x, cs.position.y);
            if (p1.x > 0) {
                p1.x -= 1;
                CellState cn = findCellAt(p1);
                if (cn.value == pv + 1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if (p1.x < 2) {
                p1.x += 1;
                CellState cn = findCellAt(p1);
                if (cn.value == pv + 1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            // Unlike the eight-neighbour walk, y is reset after the upward probe, so the downward
            // probe starts from the original row.
            if (p1.y > 0) {
                p1.y -= 1;
                CellState cn = findCellAt(p1);
                if (cn.value == pv + 1) {
                    pv++;
                    continue;
                }
                p1.y = p2.y;
            }
            if (p1.y < 2) {
                p1.y += 1;
                CellState cn = findCellAt(p1);
                if (cn.value == pv + 1) {
                    pv++;
                    continue;
                }
                p1.y = p2.y;
            }
            done = true;
        }
        return (pos);
    }

    /**
     * Returns a new Point rather than the cell's own, so callers cannot move the cell through it.
     * When no cell holds val the result stays at (0,0), the same as a cell in the top-left corner.
     */
    public Point pointOfValue(int val){
        Point p = new Point();
        for(final Object o: cells){
            CellState cs = (CellState)o;
            if(cs.value ==val )
                p.set(cs.position.x, cs.position.y);
        }
        return(p);
    }



    /**
     * Changes the matching cell's Point in place, so any holder of that same Point object sees the
     * move. Cells holding other values are not touched, so two cells can end up sharing a
     * position.
     */
    public void moveCellTo(int val, Point pos){
        for(final Object o: cells){
            CellState cs = (CellState)o;
            if(cs.value ==val )
                cs.position.set(pos.x,pos.y);
        }
    }

    /**
     * Rebuilds cells from an equation's three integers, one row each: column 0 gets digit index 2
     * and column 2 gets index 0.
     */
    public void loadEquation(Equation equ){
        FourDigitNumber top = FourDigitNumber.fromInt(equ.values[0]);
        FourDigitNumber mid = FourDigitNumber.fromInt(equ.values[1]);
        FourDigitNumber bot = FourDigitNumber.fromInt(equ.values[2]);

        cells.clear();
        cells.add(new CellState(top.digits[2],new Point(0,0),false));
        cells.add(new CellState(top.digits[1],new Point(1,0),false));
        cells.add(new CellState(top.digits[0],new Point(2,0),false));

        cells.add(new CellState(mid.digits[2],new Point(0,1),false));
        cells.add(new CellState(mid.digits[1],new Point(1,1),false));
        cells.add(new CellState(mid.digits[0],new Point(2,1),false));

        cells.add(new CellState(bot.digits[2],new Point(0,2),false));
        cells.add(new CellState(bot.digits[1],new Point(1,2),false));
        cells.add(new CellState(bot.digits[0],new Point(2,2),false));


    }


    boolean finished;

    /**
     * Starts with the digits in reading order: value i goes to column (i-1)%3 and row (i-1)/3, so
     * 5 lands at (1,1) and 9 at (2,2).
     */
    public Base(){
        for(int i=1;i<10;i++){
            int pc=i-1;
            int row = pc/3;
            int col = pc%3;
            cells.add(new CellState(i,new Point(col,row),false));
        }
        finished=false;
    }



    /**
     * Adds the rows as integers and splits the result back into digits, so a carry between columns
     * is handled by the addition itself.
     */
    public FourDigitNumber addRows( FourDigitNumber row1,  FourDigitNumber row2  ){
        return(  FourDigitNumber.fromInt(row1.toInt()+row2.toInt() )  );
    }

    /**
     * Returns true whenever the sum matches the bottom row, even if the equation is already in
     * history. Only a new equation is stored. It is added to history before the result list is
     * rebuilt and saveState runs, so both the list and the saved file include it.
     */
    public boolean recordSolution(NineDigitsView ndv){
        FourDigitNumber row1 = new FourDigitNumber(0,valueAt(new Point(0,0)),valueAt(new Point(1,0)),valueAt(new Point(2,0)));
        FourDigitNumber row2 = new FourDigitNumber(0,valueAt(new Point(0,1)),valueAt(new Point(1,1)),valueAt(new Point(2,1)));
        FourDigitNumber sum = addRows(row1, row2);
        FourDigitNumber row3 = new FourDigitNumber(0,valueAt(new Point(0,2)),valueAt(new Point(1,2)),valueAt(new Point(2,2)));
        boolean matched = false;
        if(sum.hasSameDigits(row3)){
            matched = true;
            Equation eq = new Equation(row1.toInt(), row2.toInt(), row3.toInt());
            if(isUnique(eq)){

                history.add(eq);
                ndv.resultList = new ResultList(ndv,history,eq);
                ndv.activity.saveState();
            }
        }
        return (matched);
    }
    /**
     * Runs the same eight-neighbour walk as traceNumberSequence without collecting cells. The walk
     * ends with done set and pv at 9 only when all of 1 through 9 are chained, because value 9
     * then finds no neighbour holding 10; a chain that breaks earlier leaves pv below 9, which
     * makes the result false.
     */
    public boolean isSequenceComplete(){
        boolean done=false;
        boolean complete=true;
        int pv = 1;
        while( pv <10 &&  (!done )) {
            CellState cs = findCellByValue(pv);
            Point p1 = new Point(cs.position.x, cs.position.y);
            Point p2 = new Point(cs.position.x, cs.position.y);
            if(p1.x>0){
                p1.x-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if(p1.x<2) {
                p1.x += 1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if(p1.y>0){
                p1.y-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                if(p1.x>0){
                    p1.x-=1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                if(p2.x<2) {
                    p1.x = p2.x + 1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                p1.x = p2.x;
            }
            if(p2.y<2)   {
                p1.y = p2.y + 1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                if(p1.x>0){
                    p1.x-=1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                if(p2.x<2) {
                    p1.x = p2.x + 1;
                    CellState cnn = findCellAt(p1);
                    if(cnn.value ==pv+1) {
                        pv++;
                        continue;
                    }
                }
                p1.x = p2.x;
            }
            done = true;
        }
        if(pv!=9 || !done) complete=false;

        return(complete);
    }


    /**
     * Orthogonal-only form of isSequenceComplete, following the same probes as
     * traceNumberSequenceAlt.
     */
    public boolean isSequenceCompleteAlt(){
        boolean done=false;
        boolean complete=true;
        int pv = 1;
        while( pv <10 &&  (!done )) {
            CellState cs = findCellByValue(pv);
            Point p1 = new Point(cs.position.x, cs.position.y);
            Point p2 = new Point(cs.position.x, cs.position.y);
            if(p1.x>0){
                p1.x-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if(p1.x<2) {
                p1.x += 1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.x = p2.x;
            }
            if(p1.y>0){
                p1.y-=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.y = p2.y;
            }
            if(p1.y<2)   {
                p1.y+=1;
                CellState cn = findCellAt(p1);
                if(cn.value ==pv+1) {
                    pv++;
                    continue;
                }
                p1.y = p2.y;
            }
            done = true;
        }
        if(pv!=9 || !done) complete=false;

        return(complete);
    }
    /**
     * True when no stored equation is sameAs the given one; an empty history is always unique.
     */
    boolean isUnique(Equation eq){
        boolean unique = true;
        for(Object o:history) {
            Equation aEq = (Equation)o;
            if(aEq.sameAs(eq))
                unique = false;
        }
        return(unique);
    }


    // ---- Save and Load code
    //file and name of file we will save to
    private File saveFile=null;
    /**
     * MainNinedigitsActivity.saveState builds its path from these same two names, so changing
     * either one changes where both saving and loading look.
     */
    String saveDirName = "ninedigitsDir";
    String saveFileName = "ninedigits";

    /**
     * Joins all lines with no separator between them, which matches the single line that saveState
     * writes.
     */
    public void loadSavedState(){
        File dir = getDir(saveDirName,Context.MODE_PRIVATE);
        File file = new File(dir,saveFileName);

        String savedData="";
        // Any IOException, such as a missing file before the first save, is ignored, and whatever
        // was read before it is kept.
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line ="";
            while( (line  = br.readLine()) !=null ){
                savedData += line;
            }
            br.close();
        }catch (IOException e){
        }
        // An empty or unreadable file leaves the history in memory as it was, because loadHistory,
        // which clears it, is skipped.
        if(savedData.length()>0){
            loadHistory(savedData);
        }
    }


}
