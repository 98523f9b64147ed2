/*
 * Parses an XML file into a DOM once, in the constructor, then answers lookups against that
 * document by wrapping each matching element as an XMLNode. Both single-node lookups build the
 * full list through getXMLNodeListByTag and pick from it, so results follow document order.
 */
package com.quaralia.core.utils.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取XML文件
 */
public class ReadXML
{
    private Document document;

    public ReadXML(String path) throws Exception
    {
        // Any I/O or parse error escapes the constructor, so every instance holds a parsed
        // document.
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    /**
     * 指定标签的第一个节点，没有时返回null
     */
    public XMLNode getXMLNodeByTag(String tag)
    {
        List<XMLNode> nodes = getXMLNodeListByTag(tag);
        // Takes the first match in document order, so when elements with the same tag are nested,
        // the outer one is returned.
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * 文本为指定内容的第一个节点，没有时返回null
     */
    public XMLNode getXMLNodeByText(String text)
    {
        // The "*" tag matches every element, so each call scans the whole document.
        for (XMLNode node : getXMLNodeListByTag("*"))
        {
            // Compares against each element's trimmed own text; a null text throws
            // NullPointerException at the first element.
            if (text.equals(node.getTextValue()))
            {
                return node;
            }
        }
        return null;
    }

    /**
     * 指定标签的所有节点
     */
    public List<XMLNode> getXMLNodeListByTag(String tag)
    {
        List<XMLNode> nodes = new ArrayList<>();
        // The DOM NodeList stays live over the document, but the list returned here is a fresh
        // snapshot of wrappers.
        NodeList list = document.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++)
        {
            nodes.add(new XMLNode((Element) list.item(i)));
        }
        return nodes;
    }
}
