/*
 * Wraps one DOM element to expose its tag name, its own text and its direct element children, each
 * read from the element at call time rather than cached.
 */
package com.quaralia.core.utils.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML元素节点
 */
public class XMLNode
{
    private Element element;

    public XMLNode(Element element)
    {
        this.element = element;
    }

    public String getTagName()
    {
        return element.getTagName();
    }

    /**
     * 节点自身的文本（不含子元素），去掉首尾空白
     */
    public String getTextValue()
    {
        StringBuilder text = new StringBuilder();
        // Only direct text and CDATA children are joined and text inside nested elements is
        // skipped, so <a> x <b>y</b> z </a> yields " x  z ", trimmed to "x  z".
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                text.append(child.getNodeValue());
            }
        }
        // An element with no text children gives "" rather than null.
        return text.toString().trim();
    }

    /**
     * 子元素列表
     */
    public List<XMLNode> getChildren()
    {
        List<XMLNode> children = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Text, comment and processing-instruction children are skipped, and deeper
            // descendants are not included; each call builds new wrappers.
            if (child instanceof Element)
            {
                children.add(new XMLNode((Element) child));
            }
        }
        return children;
    }
}
