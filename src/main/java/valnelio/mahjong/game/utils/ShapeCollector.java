/*
 * Keeps one lazily created shared instance holding two lists, shapes and shadows, so their vertex
 * buffers can be unloaded in bulk. The add methods skip any shape already in the list by equality.
 * Each destroy method unloads the vertex buffer of every entry through the active
 * BufferObjectManager and then empties its list.
 */
package valnelio.mahjong.game.utils;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class ShapeCollector {
	private static ShapeCollector selfInstance;
	
	public static ShapeCollector getInstance()
	{
		if (selfInstance == null)
		{
			selfInstance = new ShapeCollector();
		}
		return selfInstance;
	}
	
	protected List<RectangularShape> collectedShapes;
	protected List<RectangularShape> collectedShadows;
	
	private ShapeCollector()
	{
		collectedShapes = new ArrayList<RectangularShape>();
		collectedShadows = new ArrayList<RectangularShape>();
	}
	
	public void add(RectangularShape... shapes)
	{
		for (RectangularShape s : shapes)
		{
			if (!collectedShapes.contains(s)) collectedShapes.add(s);
		}
	}
	
	public void add(RectangularShape shape)
	{
		if (!collectedShapes.contains(shape)) collectedShapes.add(shape);
	}
	
	public void addShadow(RectangularShape shadow)
	{
		if (!collectedShadows.contains(shadow)) collectedShadows.add(shadow);
	}
	
	public void destroyShapes()
	{
		for (RectangularShape s : collectedShapes)
		{
			// Unloading is done here, but the shapes stay wherever they are attached; the list is
			// cleared only after every buffer has been unloaded.
			BufferObjectManager.getActiveInstance().unloadBufferObject(s.getVertexBuffer());
		}
		collectedShapes.clear();
	}
	
	public void destroyShadows()
	{
		for (RectangularShape s : collectedShadows)
		{
			BufferObjectManager.getActiveInstance().unloadBufferObject(s.getVertexBuffer());
		}
		collectedShadows.clear();
	}
}
