/*
 * Draws the layout editor's guide overlay on the scene's Overlay layer. The overlay has a grey
 * grid with one cell per tile face, a second grey grid shifted by half a cell, and four teal
 * border lines around the play area. The constructor builds everything once from
 * LayoutCreatorActivity's row and column counts and CreatorTileDims' sizes, so
 * calculateAndSetTileDims must already have run. Only the normal grid starts visible; the two
 * setters each toggle one grid and never touch the borders.
 */
package valnelio.mahjong.creator;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;

public class CreatorHUD {
	public ArrayList<Line> normalGridLines;
	public ArrayList<Line> offsetGridLines;
	private ArrayList<Line> borderLines;
	
	private final float borderLineWidth = 2f;
	private float gridOffsetX, gridOffsetY;
	
	private boolean normalMode = true;
	
	private Scene scene;
	
	public CreatorHUD() {
		scene = LayoutCreatorActivity.getScene();
		
		borderLines = new ArrayList<Line>();
		normalGridLines = new ArrayList<Line>();
		offsetGridLines = new ArrayList<Line>();
		
		createLines();
		setNormalLinesVisible(true);
		setOffsetLinesVisible(false);
	}
	
	private void createLines() {
		int columns = LayoutCreatorActivity.columnCount;
		int rows = LayoutCreatorActivity.rowCount;
		
		int x = CreatorTileDims.PaddingLeft;
		int y = CreatorTileDims.PaddingTop;
		Log.d("left top",x+" "+y);
		// Horizontal line length is columns/2 faces plus one fewer spacing gap; with columnCount
		// 16 that is 8*FaceWidth + 7*3.
		int width = (int)((columns/2f)*CreatorTileDims.FaceWidth+((columns-2)/2f)*CreatorTileDims.SpacingRightActual);
		int cellWidth = (int)(CreatorTileDims.CompleteFaceWidth);
		int cellHeight = (int)(CreatorTileDims.CompleteFaceHeight);
		//draw horizontal lines
		for (int i=0; i<(rows/2)+1; i++) {
			Line line = new Line(x,y+i*cellHeight, x+width,y+i*cellHeight);
			line.setColor(0.5f, 0.5f, 0.5f);
			line.setAlpha(0.5f);
			
			normalGridLines.add(line);
			scene.getChild(CreatorSceneLayers.Overlay).attachChild(line);
		}
		//draw vertical lines
		for (int i=0; i<(columns/2)+1; i++) {
			// Each vertical line spans the full grid height of rows/2 cells.
			Line line = new Line(x+i*cellWidth,y, x+i*cellWidth,y+(rows/2)*cellHeight);
			line.setColor(0.5f, 0.5f, 0.5f);
			line.setAlpha(0.5f);
			
			normalGridLines.add(line);
			scene.getChild(CreatorSceneLayers.Overlay).attachChild(line);
		}
		
		//offset lines (a second grid shifted by half a cell)
		x = CreatorTileDims.PaddingLeft;
		y = CreatorTileDims.PaddingTop;
		gridOffsetX = cellWidth/2f;
		gridOffsetY = cellHeight/2f;
		x += gridOffsetX;
		y += gridOffsetY; 
		// Each offset horizontal line sits half a cell below a normal one and runs from half a
		// cell inside the left edge to half a cell inside the right edge. With rows/2 = 5 they sit
		// at 0.5 to 4.5 cells.
		for (int i=0; i<(rows/2); i++) {
			Line line = new Line(CreatorTileDims.PaddingLeft+gridOffsetX,y+i*cellHeight, CreatorTileDims.PaddingLeft+(columns/2)*cellWidth-gridOffsetX,y+i*cellHeight);
			line.setColor(0.5f, 0.5f, 0.5f);
			line.setAlpha(0.5f);
			
			offsetGridLines.add(line);
			scene.getChild(CreatorSceneLayers.Overlay).attachChild(line);
		}
		// Offset vertical lines start half a cell right of each normal column and stop half a cell
		// short of the top and bottom edges.
		for (int i=0; i<(columns/2); i++) {
			Line line = new Line(x+i*cellWidth,CreatorTileDims.PaddingTop+gridOffsetY, x+i*cellWidth,CreatorTileDims.PaddingTop+(rows/2)*cellHeight-gridOffsetY);
			line.setColor(0.5f, 0.5f, 0.5f);
			line.setAlpha(0.5f);
			
			offsetGridLines.add(line);
			scene.getChild(CreatorSceneLayers.Overlay).attachChild(line);
		}
		
		//set complete border lines (to limit the play field)
		Line left = new Line(CreatorTileDims.PaddingLeft-2, CreatorTileDims.PaddingTop-3, CreatorTileDims.PaddingLeft-2, CreatorTileDims.PaddingTop+(rows/2)*cellHeight+1);
		setStyleAndAttach(left);
		
		Line bottom = new Line(CreatorTileDims.PaddingLeft-1, CreatorTileDims.PaddingTop+(rows/2)*cellHeight, CreatorTileDims.PaddingLeft+(columns/2)*cellWidth+1, CreatorTileDims.PaddingTop+(rows/2)*cellHeight);
		setStyleAndAttach(bottom);
		
		Line right = new Line(CreatorTileDims.PaddingLeft+(columns/2)*cellWidth, CreatorTileDims.PaddingTop-1, CreatorTileDims.PaddingLeft+(columns/2)*cellWidth, CreatorTileDims.PaddingTop+(rows/2)*cellHeight+1);
		setStyleAndAttach(right);
		
		Line top = new Line(CreatorTileDims.PaddingLeft-1, CreatorTileDims.PaddingTop-2, CreatorTileDims.PaddingLeft+(columns/2)*cellWidth+1, CreatorTileDims.PaddingTop-2);
		setStyleAndAttach(top);
	}
	
	/**
	 * Border lines are attached directly rather than kept in a grid list, so neither visibility
	 * setter hides them.
	 */
	private void setStyleAndAttach(Line line) {
		line.setColor(0.1f, 0.4f, 0.4f);
		line.setLineWidth(borderLineWidth);
		scene.getChild(CreatorSceneLayers.Overlay).attachChild(line);
	}
	
	public void setNormalLinesVisible(boolean set) {
		for (Line line : normalGridLines) {
			line.setVisible(set);
		}
	}
	
	public void setOffsetLinesVisible(boolean set) {
		for (Line line : offsetGridLines) {
			line.setVisible(set);
		}
	}
}
