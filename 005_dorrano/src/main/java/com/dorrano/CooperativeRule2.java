/*
 * Immutable rule value that holds a list of class names. It implements Scala's Product so the
 * Scala runtime helpers can derive its string form and hash code from that single element.
 * Equality and hashing both depend only on the class-name list, so two rules that list the same
 * names in the same order are equal and hash alike.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Product;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class CooperativeRule2 implements ScalacticRule, Serializable, Product
{
    private final List<String> classNames;

    public Iterator<String> productElementNames()
    {
        return Product.productElementNames$(this);
    }

    public List<String> getClassNames()
    {
        return this.classNames;
    }

    public String productPrefix()
    {
        // Sets the text that appears before the parentheses in toString, so a rule prints as
        // CooperativeRule(List(...)) rather than under its own class name.
        return "CooperativeRule";
    }

    public int productArity()
    {
        return 1;
    }

    public Object productElement(int index)
    {
        Object element;
        switch (index)
        {
            case 0:
                element = getClassNames();
                break;
            default:
                // With an arity of 1, any index other than 0 throws IndexOutOfBoundsException
                // through Statics.ioobe.
                element = Statics.ioobe(index);
                break;
        }
        return element;
    }

    public Iterator<Object> productIterator()
    {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    public boolean canEqual(Object other)
    {
        return other instanceof CooperativeRule2;
    }

    public String productElementName(int index)
    {
        String name;
        switch (index)
        {
            case 0:
                name = "classNames";
                break;
            default:
                name = (String) Statics.ioobe(index);
                break;
        }
        return name;
    }

    @Override
    public int hashCode()
    {
        // Hashes the product prefix and elements, which stays consistent with equals because both
        // rest on classNames alone.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString()
    {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (other instanceof CooperativeRule2)
            {
                CooperativeRule2 that = (CooperativeRule2) other;
                List<String> names = getClassNames();
                List<String> otherNames = that.getClassNames();
                // The null check lets two rules with null lists compare equal, and canEqual is
                // asked of the other object before equality is granted.
                if ((names == null ? otherNames == null : names.equals(otherNames)) && that.canEqual(this))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public CooperativeRule2(List<String> classNames)
    {
        this.classNames = classNames;
        Product.$init$(this);
    }
}
