package com.melverio.game.opengl;

import com.melverio.game.global.GlobalSession;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The items of every registered atlas by name. An atlas is described by an XML property list: a
 * "frames" dict of item dicts ("frame" {{x,y},{w,h}} from the image's top-left, "offset" {x,y},
 * "sourceSize" {w,h}) and a "metadata" dict with the image "size" {w,h}.
 */
public enum PlistCache {
	INSTANCE;

	/**
	 * Shared by the items of one image, which load as one texture.
	 */
	public static class ImageInfo {
		public int textureId;
		public boolean isLoaded;
		public int resolutionId;
		public int folderId;
		public String fileFullPath;
		public int totalWidth;
		public int totalHeight;
	}

	public static class PlistItemInfo {
		public int x;
		public int y;
		public int width;
		public int height;
		public int originalWidth;
		public int originalHeight;
		public int offsetX;
		public int offsetY;
		public ImageInfo imageInfo;
	}

	private HashMap<String, PlistItemInfo> _items = new HashMap<String, PlistItemInfo>();

	public PlistItemInfo get(String itemName) {
		return _items.get(itemName);
	}

	public void initPlistInfos(AbstractGLTextures textures, int resolutionId, int folderId, String imageName, String confName) {
		String folder = textures.getFolder(resolutionId, folderId);
		Element plist;
		try {
			InputStream in = GlobalSession.getAssetMgr().open(folder + confName);
			plist = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			in.close();
		} catch (Exception e) {
			throw new Error(folder + confName, e);
		}
		Element root = children(plist).get(0);

		ImageInfo image = new ImageInfo();
		image.resolutionId = resolutionId;
		image.folderId = folderId;
		image.fileFullPath = folder + imageName;
		int[] size = ints(value(value(root, "metadata"), "size"));
		image.totalWidth = size[0];
		image.totalHeight = size[1];

		List<Element> frames = children(value(root, "frames"));
		for (int i = 0; i < frames.size(); i += 2) {
			Element dict = frames.get(i + 1);
			int[] frame = ints(value(dict, "frame"));
			int[] offset = ints(value(dict, "offset"));
			int[] source = ints(value(dict, "sourceSize"));
			PlistItemInfo item = new PlistItemInfo();
			item.x = frame[0];
			item.y = frame[1];
			item.width = frame[2];
			item.height = frame[3];
			item.offsetX = offset[0];
			item.offsetY = offset[1];
			item.originalWidth = source[0];
			item.originalHeight = source[1];
			item.imageInfo = image;
			_items.put(frames.get(i).getTextContent(), item);
		}
	}

	private static List<Element> children(Node node) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/**
	 * A dict holds key elements, each followed by its value element.
	 */
	private static Element value(Element dict, String key) {
		List<Element> list = children(dict);
		for (int i = 0; i < list.size(); i += 2) {
			if (key.equals(list.get(i).getTextContent())) {
				return list.get(i + 1);
			}
		}
		return null;
	}

	/**
	 * "{{2,2},{60,80}}" gives 2, 2, 60, 80.
	 */
	private static int[] ints(Element string) {
		String[] parts = string.getTextContent().replaceAll("[{} ]", "").split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}
}
